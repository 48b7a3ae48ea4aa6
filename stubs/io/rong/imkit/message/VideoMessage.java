// Stand-in for the app's RongCloud IMKit 2.x message kinds (io.rong, not served; the IM service is not rebuilt): a message's content of this kind; the screens only tell it apart and read its extra.
package io.rong.imkit.message;

import io.rong.imlib.model.MessageContent;

public class VideoMessage extends MessageContent {
}
