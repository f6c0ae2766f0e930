/*
 * Publishes a post in two stages. First it copies the chosen pictures into a cache directory and
 * stores the post as JSON in a local BlogTable row; then it uploads each picture and sends the
 * post with the returned URLs. The row's status tracks progress: 0 when saved or resent and 1
 * after a failure, while success deletes the row and its copied images. Every status change is
 * broadcast with the same number, and 2 means success.
 */
package cn.com.dravevio.service.weibo.presenter.impl;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import cn.com.dravevio.service.http.HttpClient;
import cn.com.dravevio.service.http.HttpTask;
import cn.com.dravevio.service.util.Fields;
import cn.com.dravevio.service.util.Util;
import cn.com.dravevio.service.weibo.model.entity.BlogModel;
import cn.com.dravevio.service.weibo.model.entity.BlogTable;
import cn.com.dravevio.service.weibo.model.vo.InputAddArticleVo;
import cn.com.dravevio.service.weibo.model.vo.InputUploadVo;
import cn.com.dravevio.service.weibo.model.vo.OutputAddArticleVo;
import cn.com.dravevio.service.weibo.model.vo.OutputPicList;
import cn.com.dravevio.service.weibo.model.vo.OutputUploadVo;
import cn.com.dravevio.service.weibo.picutil.Bimp;
import cn.com.dravevio.service.weibo.picutil.FileUtils;
import cn.com.dravevio.service.weibo.presenter.PostPresenter;
import cn.com.alrirel.lib.util.LogUtil;
import cn.com.altara.client12580.StoreAllianceApp;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.ErrorCode;
import cn.com.altara.client12580.utils.Base64;

import com.google.gson.Gson;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.FuncN;
import rx.schedulers.Schedulers;

public class PostPresenterImpl implements PostPresenter {
	private Context context;
	private Gson gson;
	private FinalDb finalDb;

	public PostPresenterImpl(Context context) {
		this.context = context;
		finalDb = FinalDb.create(context);
		gson = new Gson();
	}

	@Override
	public void publicWeibo(final InputAddArticleVo inputAddArticleVo) {
		// Saving copies files and writes the database, so it runs on a new thread; with no
		// observeOn, the publish step also starts on that thread.
		Observable.just(inputAddArticleVo)
				.subscribeOn(Schedulers.newThread())
				.subscribe(new Action1<InputAddArticleVo>() {
					@Override
					public void call(InputAddArticleVo inputAddArticleVo) {
						BlogModel blogModel = saveWeiboToLocalDB(inputAddArticleVo);
						publishLocalWeibo(blogModel);
					}
				});
	}

	/**
	 * 数据库保存发微博
	 */
	private BlogModel saveWeiboToLocalDB(InputAddArticleVo inputAddArticleVo) {
		// Copying runs first and, when Bimp.bmp is non-null, also empties Bimp's shared selection,
		// so a second call would find no pictures.
		List<String> inputUploadVoList = getPublishImagePathList();
		BlogModel blogModel = new BlogModel();
		blogModel.setInputAddArticleVo(inputAddArticleVo);
		blogModel.setImagePathList(inputUploadVoList);
		blogModel.setAvatar(AccountInfo.userPhoto);
		blogModel.setNickName(AccountInfo.userName);
		blogModel.setCreateTime(Util.getTimeString());
		blogModel.viewType = 2;
		BlogTable blogTable = new BlogTable();
		// The JSON keeps the cache image paths, which sendSuccess later reads back to delete the
		// copies.
		String content = gson.toJson(blogModel);
		blogTable.setContent(content);
		blogTable.setStatus(0);
		blogTable.setUserId(AccountInfo.mallUserId);
		finalDb.save(blogTable);
		// save does not hand back the id here, so the newest row for this user, ordered by id
		// descending, is taken as the one just saved.
		List<BlogTable> list = finalDb.findAllByWhere(BlogTable.class, " userId == '"
				+ AccountInfo.mallUserId + "' ", "id DESC");
		if (list.size() > 0) {
			blogModel.setId(list.get(0).getId());
		}
		LogUtil.getInstance().e("数据库数据" + list.size());
		LogUtil.getInstance().e("发送广播" + inputUploadVoList.size());
		// Broadcasts status 0, matching the value just stored in the row.
		Intent intent = new Intent("cn.com.dravevio.service.PostWeiboReceiver");
		intent.putExtra("status", 0);
		context.sendBroadcast(intent);
		return blogModel;
	}

	/**
	 * Copies the first Bimp.max entries of Bimp.drr, in order. A failed copy still adds an empty
	 * string, which keeps the list length equal to Bimp.max. An exception, such as max exceeding
	 * drr's size, ends the loop, skips the reset and returns the paths gathered so far.
	 */
	private List<String> getPublishImagePathList() {
		List<String> imagePathList = new ArrayList<String>();
		try {
			for (int i = 0; i < Bimp.max; i++) {
				String fileName = Bimp.drr.get(i);
				String imagePath = copyPicToLocalFile(fileName);
				imagePathList.add(imagePath);
			}
			if (Bimp.bmp != null) {
				Bimp.bmp.clear();
				Bimp.drr.clear();
				Bimp.max = 0;
			}
		} catch (Exception e) {
			LogUtil.getInstance().e(e);
		}
		return imagePathList;
	}

	/**
	 * Returns the copy's cache path, named by the source's last path segment (e.g.
	 * /sdcard/DCIM/a.jpg becomes PUBLICIMAGE_CACHEDIR/a.jpg), or an empty string on any failure.
	 * Two sources with the same file name share one cache file, and the later copy overwrites it.
	 */
	private String copyPicToLocalFile(String filePath) {
		String localPath = "";
		OutputStream ostream = null;
		BufferedInputStream istream = null;
		try {
			istream = new BufferedInputStream(new FileInputStream(new File(filePath)));
			File dir = new File(Fields.PUBLICIMAGE_CACHEDIR);
			if (!dir.exists()) {
				dir.mkdir();// 创建文件夹
			}
			String fileName = filePath.substring(filePath.lastIndexOf("/") + 1,
					filePath.length());
			localPath = Fields.PUBLICIMAGE_CACHEDIR + "/" + fileName;
			ostream = new FileOutputStream(localPath);
			byte[] buffer = new byte[1024];
			int length = 0;
			while ((length = istream.read(buffer)) > 0) {
				ostream.write(buffer, 0, length);
			}
			istream.close();
			ostream.close();
		} catch (Exception e) {
			// getPublishImageRequest later skips this empty path, since new File("") does not
			// exist.
			localPath = "";
			try {
				if (istream != null) {
					istream.close();
				}
				if (ostream != null) {
					ostream.close();
				}
			} catch (Exception e1) {
			}
		}
		return localPath;
	}

	/**
	 * Resets the row to status 0 and builds one upload per existing image. It then uploads the
	 * pictures before posting, or posts directly when there are none. All of this runs on a new
	 * thread, so UI callers are not blocked.
	 */
	@Override
	public void publishLocalWeibo(final BlogModel blogModel) {
		Observable.just(blogModel)
				.subscribeOn(Schedulers.newThread())
				.subscribe(new Action1<BlogModel>() {
					@Override
					public void call(BlogModel inputAddArticleVo) {
						BlogTable blogTable = finalDb.findById(blogModel.getId(), BlogTable.class);
						if (blogTable != null) {
							blogTable.setStatus(0);
							finalDb.update(blogTable);
						}
						List<Observable<OutputUploadVo>> list = getPublishImageRequest(blogModel
								.getImagePathList());
						// An empty list means no image file exists, so the post goes out without
						// images.
						if (list.size() > 0) {
							uploadPic(blogModel.getInputAddArticleVo(), list, blogModel.getId());
						} else {
							requestPost(blogModel.getInputAddArticleVo(), blogModel.getId());
						}
					}
				});
	}

	/**
	 * Collects one upload Observable per existing file, in list order, for uploadPic to subscribe
	 * to. GIFs are sent as raw bytes; other images are decoded, re-encoded as JPEG at quality 100
	 * and labeled jpg, then Base64-encoded.
	 */
	private List<Observable<OutputUploadVo>> getPublishImageRequest(List<String> imagePathList) {
		List<Observable<OutputUploadVo>> list = new ArrayList<Observable<OutputUploadVo>>();
		try {
			HttpTask request = HttpClient.createRequest(HttpTask.class);
			for (String imagePath : imagePathList) {
				File file = new File(imagePath);
				if (file.exists()) {
					InputUploadVo vo = new InputUploadVo();
					// Takes the text after the last dot: a.GIF gives GIF, which is matched
					// case-insensitively, and a path without a dot yields the whole path.
					String suffix = imagePath.substring(imagePath.lastIndexOf(".") + 1,
							imagePath.length());
					byte[] bt;
					if ("gif".equalsIgnoreCase(suffix)) {
						bt = FileUtils.File2byte(imagePath);
					} else {
						Bitmap bitmap = Bimp.revitionImageSize(imagePath);
						ByteArrayOutputStream bao = new ByteArrayOutputStream();
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bao);
						bt = bao.toByteArray();
						suffix = "jpg";
					}
					String mPhotoEncode = new String(Base64.encode(bt), "UTF-8");
					vo.setCode(mPhotoEncode);
					vo.setSuffix(suffix);
					Observable<OutputUploadVo> observable = request.uploadWeiboPic(vo);
					list.add(observable);
				}
			}
		} catch (Exception e) {
			LogUtil.getInstance().e(e);
			// The appended error Observable makes the zip in uploadPic fail, so the row is marked
			// failed rather than the post going out with fewer images.
			list.add(Observable.<OutputUploadVo>error(e));
		}
		return list;
	}

	/**
	 * zip emits once, after every upload has emitted, with results in list order; any upload error
	 * goes straight to onError.
	 */
	public void uploadPic(final InputAddArticleVo inputAddArticleVo,
			List<Observable<OutputUploadVo>> list, final int id) {
		// 传入待合并的zips 进行合并
		Observable.zip(list, new FuncN<OutputPicList>() {
			@Override
			public OutputPicList call(Object... args) {

				OutputPicList outputPicList = new OutputPicList();
				List<String> picUrlList = new ArrayList<String>();
				// URLs keep the order of the chosen images; the first non-success flag returns
				// that flag and msg with no URL list.
				for (int i = 0; i < args.length; i++) {
					OutputUploadVo outVo = (OutputUploadVo) args[i];
					if (!ErrorCode.SUCCESS.getCode().equals(outVo.flag)) {
						outputPicList.flag = outVo.flag;
						outputPicList.msg = outVo.msg;
						return outputPicList;
					}
					String url = outVo.getUrl();
					picUrlList.add(url);
					LogUtil.getInstance().e(url);
				}
				outputPicList.setPirUrlList(picUrlList);
				return outputPicList;
			}
		}).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<OutputPicList>() {// 订阅者
							@Override
							public void onCompleted() {
								LogUtil.getInstance().e("onCompleted");
							}

							@Override
							public void onError(Throwable e) {
								LogUtil.getInstance().e(e);
								LogUtil.getInstance().e("发布失败");
								Util.showToast(StoreAllianceApp.getInstance(), "发布失败");
								sendFailed(id);
							}

							@Override
							public void onNext(OutputPicList outputPicList) {
								// Only a success flag proceeds to the post request with the URLs;
								// a failure flag marks the row failed without the toast that
								// onError shows.
								if (ErrorCode.SUCCESS.getCode().equals(outputPicList.flag)) {
									inputAddArticleVo.setImages(outputPicList.getPirUrlList());
									requestPost(inputAddArticleVo, id);
								} else {
									sendFailed(id);
								}
							}
						});

	}

	/**
	 * Sends only while the row still exists; with no row, nothing is sent or reported. Success
	 * removes the row, and failure sets status 1.
	 */
	public void requestPost(InputAddArticleVo inputAddArticleVo, final int id) {
		BlogTable blogTable = finalDb.findById(id, BlogTable.class);
		if (blogTable != null) {
			HttpTask request = HttpClient.createRequest(HttpTask.class);
			request.requestPost(inputAddArticleVo).subscribeOn(Schedulers.newThread())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Subscriber<OutputAddArticleVo>() {// 订阅者
								@Override
								public void onCompleted() {
								}

								@Override
								public void onError(Throwable e) {
									LogUtil.getInstance().e(e);
									Util.showToast(StoreAllianceApp.getInstance(), "发布失败");
									sendFailed(id);
								}

								@Override
								public void onNext(OutputAddArticleVo outputAddArticleVo) {
									LogUtil.getInstance().e(outputAddArticleVo.getId());
									Util.showToast(StoreAllianceApp.getInstance(), "发布成功");
									sendSuccess(id);
								}
							});
		}
	}

	/**
	 * Keeps the row with status 1, so publishLocalWeibo can resend it, and broadcasts 1; a missing
	 * row is only logged.
	 */
	private void sendFailed(int id) {
		BlogTable blogTable = finalDb.findById(id, BlogTable.class);
		if (blogTable != null) {
			blogTable.setStatus(1);
			finalDb.update(blogTable);
			Intent intent = new Intent("cn.com.dravevio.service.PostWeiboReceiver");
			intent.putExtra("status", 1);
			context.sendBroadcast(intent);
		} else {
			LogUtil.getInstance().e("null weiboId:" + id);
		}
	}

	private void sendSuccess(int id) {
		BlogTable blogTable = finalDb.findById(id, BlogTable.class);
		if (blogTable != null) {
			finalDb.delete(blogTable);
			// The object was loaded before the delete, so its JSON is still readable; empty-string
			// paths from failed copies fail exists() and are skipped.
			BlogModel blogModel = gson.fromJson(blogTable.getContent(), BlogModel.class);
			for (String imagePath : blogModel.getImagePathList()) {
				File file = new File(imagePath);
				if (file.exists()) {
					file.delete();
				}
			}
			Intent intent = new Intent("cn.com.dravevio.service.PostWeiboReceiver");
			intent.putExtra("status", 2);
			context.sendBroadcast(intent);
		} else {
			LogUtil.getInstance().e("null weiboId:" + id);
		}
	}
}
