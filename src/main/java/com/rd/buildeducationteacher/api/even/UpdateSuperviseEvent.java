package com.rd.buildeducationteacher.api.even;

/**
 * Posted after a supervision task changed; true asks its detail screen to reload.
 */
public class UpdateSuperviseEvent {
    private boolean update;

    public UpdateSuperviseEvent(boolean update) {
        this.update = update;
    }

    public boolean isUpdate() {
        return update;
    }
}
