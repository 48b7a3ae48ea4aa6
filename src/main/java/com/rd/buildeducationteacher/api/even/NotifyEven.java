/*
 * Carries one boolean flag, set at construction and changeable later through setSystemRead.
 */
package com.rd.buildeducationteacher.api.even;

public class NotifyEven {
    private boolean isSystemRead;

    public NotifyEven(boolean isSystemRead){
        this.isSystemRead = isSystemRead;
    }

    public boolean isSystemRead() {
        return isSystemRead;
    }

    public void setSystemRead(boolean systemRead) {
        isSystemRead = systemRead;
    }
}
