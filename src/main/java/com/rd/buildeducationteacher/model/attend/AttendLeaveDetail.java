package com.rd.buildeducationteacher.model.attend;

import java.io.Serializable;

public class AttendLeaveDetail implements Serializable {
}
