package com.rd.buildeducationteacher.model;

import java.io.Serializable;

public class HabitPunchRank implements Serializable {
}
