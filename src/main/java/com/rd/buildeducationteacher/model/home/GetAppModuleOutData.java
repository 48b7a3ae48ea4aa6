/*
 * Serializable type with no fields; as declared, its instances hold no values.
 */
package com.rd.buildeducationteacher.model.home;

import java.io.Serializable;

public class GetAppModuleOutData implements Serializable {
}
