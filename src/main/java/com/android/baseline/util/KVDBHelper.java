package com.android.baseline.util;

/**
 * 描述: 键值存储 (由 AppStorage 的 SharedPreferences 承担)
 */
public class KVDBHelper {
}
