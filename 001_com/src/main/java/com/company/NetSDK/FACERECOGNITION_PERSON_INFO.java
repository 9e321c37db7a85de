package com.company.NetSDK;

import java.io.Serializable;

/**
 * Person of a face database
 */
public class FACERECOGNITION_PERSON_INFO implements Serializable {
    private static final long serialVersionUID = 1L;
}
