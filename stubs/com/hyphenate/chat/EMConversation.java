// Stand-in for Hyphenate's EMConversation (an outside IM service, not rebuilt): the type only, as the
// app merely holds one.
package com.hyphenate.chat;

public class EMConversation {
}
