/*
 * An empty Serializable type with no fields or behavior.
 */
package com.rd.buildeducationteacher.model.attend;

import java.io.Serializable;

public class AttendTeacher implements Serializable {
}
