/*
 * Serializable record of one image's id, its thumbnail and full paths, and a selection flag that
 * starts false.
 */
package com.altara.common.album;

import java.io.Serializable;

public class ImageItem implements Serializable{
  public String imageId;
  public String thumbnailPath;
  public String imagePath;
  public boolean isSelected;
  public ImageItem() {
	  this.isSelected =false;
}
}
