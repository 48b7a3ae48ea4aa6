package com.rd.buildeducationteacher.model;

import java.io.Serializable;

public class PaymentInfo implements Serializable {
}
