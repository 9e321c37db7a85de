/*
 * Serializable pair of a boolean flag and an int print strategy.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * Log print settings
 */
public class LOG_SET_PRINT_INFO implements Serializable {
    private static final long serialVersionUID = 1L;

    public boolean  bSetPrintStrategy;
    public int      nPrintStrategy;
}
