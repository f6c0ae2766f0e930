/*
 * Named group of images; count is a separate field and is not derived from imageList.
 */
package com.altara.common.album;

import java.util.List;

public class ImageBucket {
  public int count = 0;
  public String bucketName;
  public List<ImageItem> imageList;
}
