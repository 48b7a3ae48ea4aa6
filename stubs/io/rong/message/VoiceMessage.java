// Stand-in for RongCloud IMLib 2.x (io.rong, not served; the IM service is not rebuilt): a message's content of this kind; the screens only tell it apart and read its extra.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class VoiceMessage extends MessageContent {
}
