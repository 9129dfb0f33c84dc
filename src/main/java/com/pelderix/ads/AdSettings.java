package com.pelderix.ads;

/** The settings an ad loader is made with. */
public class AdSettings {
}
