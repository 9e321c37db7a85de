package com.company.NetSDK;

import java.io.Serializable;

/**
 * Person of a face database, extended
 */
public class FACERECOGNITION_PERSON_INFOEX implements Serializable {
    private static final long serialVersionUID = 1L;
}
