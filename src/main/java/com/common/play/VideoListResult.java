/*
 * Serializable holder for a list of recorded video files; stopAndClearData nulls that list.
 */
package com.common.play;

import com.Player.Source.TVideoFile;

import java.io.Serializable;
import java.util.List;

public class VideoListResult implements Serializable{
	private static final long serialVersionUID = -5715923461028425808L;
public List<TVideoFile> multiData;
}
