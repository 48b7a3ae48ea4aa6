/*
 * Holds one body measurement record: an id, height, weight and record date, all kept as strings.
 */
package com.rd.buildeducationteacher.model;

import java.io.Serializable;

public class BodyInfo implements Serializable {
    /**
     * Only getters are declared, so nothing in this class writes these fields. Height and weight
     * are text and must be parsed before any arithmetic.
     */
    private String bodyID;
    private String bodyHeight;
    private String bodyWeight;
    private String recordDate;

    public String getBodyID() {
        return bodyID;
    }

    public String getBodyHeight() {
        return bodyHeight;
    }

    public String getBodyWeight() {
        return bodyWeight;
    }

    public String getRecordDate() {
        return recordDate;
    }
}
