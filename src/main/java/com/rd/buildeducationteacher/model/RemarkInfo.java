/*
 * Declares a serializable class that has no fields or methods.
 */
package com.rd.buildeducationteacher.model;

import java.io.Serializable;

public class RemarkInfo implements Serializable {
}
