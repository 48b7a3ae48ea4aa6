package com.rd.buildeducationteacher.basic;

/**
 * Declares no fields or methods.
 */
public class Constants {
}
