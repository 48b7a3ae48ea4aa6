/*
 * Enumerates the possible results of a runtime permission check, visible only within its package.
 */
package com.rd.buildeducationteacher.util.runtimepermissions;

enum Permissions {
    GRANTED,
    DENIED,
    NOT_FOUND,}//通过的，拒绝的，未找到的
