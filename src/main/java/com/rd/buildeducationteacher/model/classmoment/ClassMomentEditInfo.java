/*
 * An empty Serializable type with no fields or behavior.
 */
package com.rd.buildeducationteacher.model.classmoment;

import java.io.Serializable;

public class ClassMomentEditInfo implements Serializable {
}
