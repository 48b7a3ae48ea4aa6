// Stand-in for RongCloud IMKit 2.x (io.rong, not served; the IM service is not rebuilt): a message as a chat screen shows it.
package io.rong.imkit.model;

public class UIMessage {
}
