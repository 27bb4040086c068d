// Stand-in for iFlytek MSC's SpeechConstant: the parameter keys set on the SpeechSynthesizer stand-in.
package com.iflytek.cloud;

public class SpeechConstant {
    public static final String VOICE_NAME = "voice_name";
    public static final String SPEED = "speed";
    public static final String VOLUME = "volume";
    public static final String PITCH = "pitch";
}
