package com.duapps.ad.entity.video;

/**
 * The video of a native ad; the channels here have none.
 */
public class DuVideoController {
}
