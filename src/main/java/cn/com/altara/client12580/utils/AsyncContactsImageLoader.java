/*
 * Loads phone contacts' photos into ImageViews, keyed by phone number, using an in-memory LRU
 * cache held in static state. While a photo loads, the view shows one of nine placeholder
 * drawables chosen from the number's characters. An AsyncTask then resolves the contact, decodes
 * and rounds its photo, caches it, and sets it on the view only if the view's tag still equals the
 * number. Views passed to the loadImage methods are expected to carry a tag, because the
 * placeholder step compares it without a null check.
 */
package cn.com.altara.client12580.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.search.utils.StringUtils;

import java.io.InputStream;

/**
 * 异步加载存储在本机联系人头像的图片并缓存到内存中
 */
public class AsyncContactsImageLoader {

    private static AsyncContactsImageLoader imageLoader;

    private Context context;

    public final static int photoImgId[] = {
            R.drawable.photo1, R.drawable.photo2, R.drawable.photo3,
            R.drawable.photo4, R.drawable.photo5, R.drawable.photo6,
            R.drawable.photo7, R.drawable.photo8, R.drawable.photo9
    };

    /** 内存缓存 */
    private static LruCache<String, Bitmap> memCache;

    static final int MEM_CACHE_DEFAULT_SIZE = 1258291;

    public static synchronized AsyncContactsImageLoader getInstance(Context ctx) {
        if (imageLoader == null) {
            imageLoader = new AsyncContactsImageLoader(ctx);
        }

        return imageLoader;
    }

    public AsyncContactsImageLoader(Context context) {
        this.context = context;
        initMemCache();
    }

    /**
     * Strips "+86", spaces, "_v" and "-" so that formatting variants of one number get the same
     * placeholder, then sums the character codes modulo 9. For "123" the sum is 49+50+51=150, and
     * 150 % 9 = 6, which gives photo7; an empty number sums to 0 and gets photo1.
     */
    public static int getPhotoImg(String phonenum) {
        phonenum = phonenum.replace("+86", "").replace(" ", "").replace("_v", "").replace("-","");
        int abc = 0;
        for (int i = 0; i < phonenum.length(); i++) {
            abc += phonenum.charAt(i);
        }
        abc %= 9;
        return photoImgId[abc];
    }

    private void initMemCache() {
        // The cache budget is one fifth of the heap limit, counted in kilobytes to match sizeOf. A
        // 64 MB limit gives 65536 KB, so the cache holds up to 13107 KB.
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        int cacheSize = maxMemory / 5;

        // Each construction replaces the static cache and drops any bitmaps cached earlier.
        memCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // 重写此方法来衡量每张图片的大小，默认返回图片数量。
				return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
            }
        };
    }

    public Bitmap getBitmapFromMem(String strPhoneNumber) {
		Bitmap b = memCache.get(strPhoneNumber);
		// A recycled bitmap is treated as a cache miss, so it is never handed to a view.
		return (b != null && !b.isRecycled())
				? memCache.get(strPhoneNumber)
				: null;
    }

    public void putBitmapToMem(String strPhoneNumber, Bitmap bitmap) {
        memCache.put(strPhoneNumber, bitmap);
    }

    public void loadImage(ImageView imageView, String strPhoneNumber) {
        Bitmap bitmap = getBitmapFromMem(strPhoneNumber);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else if (!Util.isEmpty(strPhoneNumber)) {
            if (imageView.getTag().equals(strPhoneNumber)) {
                imageView.setImageResource(getPhotoImg(strPhoneNumber));
            }
            // An empty contact id makes getHeadImagefromPhoneN look the contact up by phone
            // number, as decided by its StringUtils.isEmpty check.
            ImageDownloadTask imageTask = new ImageDownloadTask(imageView,
                    "");
            imageTask.execute(strPhoneNumber);
        }
    }

    public void removeItem(String phoneNum) {
		try {
			memCache.remove(phoneNum);
		} catch (Exception e) {
		}
    }

    public void loadImage(ImageView imageView, String strPhoneNumber, String contactId) {
		// With no contact id (null or "0") there is no photo to fetch, so only the placeholder is
		// shown and no task is started.
		if (contactId == null || "0".equals(contactId)) {
			if (imageView.getTag().equals(strPhoneNumber)) {
                imageView.setImageResource(getPhotoImg(strPhoneNumber));
            }
			return;
		}
        Bitmap bitmap = getBitmapFromMem(strPhoneNumber);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else if (!TextUtils.isEmpty(strPhoneNumber)) {
            if (imageView.getTag().equals(strPhoneNumber)) {
                imageView.setImageResource(getPhotoImg(strPhoneNumber));
            }
            ImageDownloadTask imageTask = new ImageDownloadTask(imageView, contactId);
            imageTask.execute(strPhoneNumber);
        }
    }

    /**
     * The String parameter is the phone number, kept in imageUrl as the cache key and for the tag
     * check in onPostExecute.
     */
    class ImageDownloadTask extends AsyncTask<String, Integer, Bitmap> {

        private String imageUrl;

        private String contactId;

        private ImageView imageView;

        public ImageDownloadTask(ImageView imageView, String contactId) {
            this.imageView = imageView;
            this.contactId = contactId;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            Bitmap bitmap = null;
            try {
                imageUrl = params[0];
                bitmap = getHeadImagefromPhoneN(context, imageUrl, contactId);
                if (bitmap != null) {
                    // 添加的缓存
                    putBitmapToMem(imageUrl, bitmap);
                }
            } catch (Exception e) {
               e.printStackTrace();
               bitmap = null;
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            if (bitmap != null) {
                if (imageView.getTag() != null
                        && imageView.getTag().equals(imageUrl)) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        }
    }

    public static Bitmap getHeadImagefromPhoneN(Context ct, String strPhoneNumber, String contactId) {

        Bitmap btContactImage = null;
		Cursor cursorCantacts = null;
		Long contactID = null;

		// Without a contact id, the phones filter URI matches the number and the contact_id of the
		// first row is used. With a contact id, that value is parsed directly.
		if (StringUtils.isEmpty(contactId)) {
			// 得到contactsbigid是多少
			Uri uriNumber2Contacts = Uri.parse("content://com.android.contacts/data/phones/filter/" + Uri.encode(strPhoneNumber));
			cursorCantacts = ct.getContentResolver().query(uriNumber2Contacts, null, null, null, null);

			if (cursorCantacts.getCount() > 0) {
				cursorCantacts.moveToFirst();
				contactID = cursorCantacts.getLong(cursorCantacts.getColumnIndex("contact_id"));
			}
		} else {
			contactID = Long.parseLong(contactId);
		}

        try {
            Uri personUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactID);
            InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(ct.getContentResolver(), personUri);

            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the image dimensions. Its stream is then closed and
            // reopened because the first decode consumed it.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(input, null, options);

            input.close();
            // 计算缩放倍数，使宽高都不超过256
            int scale = 0;
            // Finds the smallest power-of-two shrink that brings both sides to 256 or less. For
            // 1000x600, a shift of 1 gives 500x300 and a shift of 2 gives 250x150, so scale is 2
            // and inSampleSize is 4.
            while ((options.outWidth >> scale) > 256 || (options.outHeight >> scale) > 256) {
                scale += 1;
            }

            input = ContactsContract.Contacts.openContactPhotoInputStream(ct.getContentResolver(), personUri);
            options.inSampleSize = (int) Math.pow(2.0D, scale);
            options.inJustDecodeBounds = false;
            btContactImage = BitmapFactory.decodeStream(input, null, options);
            btContactImage = Util.toRoundBitmap(btContactImage);
            if (input != null) {
				input.close();
            }
        } catch(Exception e) {
    		// Any failure in resolving the photo ends with a null result, including an unmatched
    		// number that leaves contactID null. A bitmap that was already built is recycled
    		// first.
    		if (btContactImage != null && !btContactImage.isRecycled()) {
                btContactImage.recycle();
            }
        } finally {
        	// The lookup cursor is closed here on every path out of the try block.
        	if (cursorCantacts != null) {
        		cursorCantacts.close();
            }
        }
		Log.i("info", "" + "bt======" + btContactImage + " strPhoneNumber:" + strPhoneNumber);
        return btContactImage;
    }
}
