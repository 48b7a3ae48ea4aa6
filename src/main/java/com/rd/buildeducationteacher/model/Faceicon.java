package com.rd.buildeducationteacher.model;

import java.io.Serializable;

/**
 * One picture face of the input tool box.
 */
public class Faceicon implements Serializable {
}
