/*
 * Wraps the RxGalleryFinal picker and the Android Bitmap API behind one shared helper for
 * choosing, cropping and shrinking images and videos. Each picker method gets an RxGalleryFinalApi
 * or builder for the given activity, attaches an EventSubscriber whose onEvent hands the result to
 * one of the nested callback interfaces, and then opens the picker. The camera methods first check
 * camera and storage permission and open the camera only when both checks pass. The compression
 * methods decode a source file into a Bitmap, re-encode it as JPEG in memory and write the bytes
 * to a second path.
 */
package com.valnorix.majiabao.common.utils;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.finalteam.rxgalleryfinal.RxGalleryFinal;
import cn.finalteam.rxgalleryfinal.RxGalleryFinalApi;
import cn.valnorix.api.CropListener;
import cn.valnorix.api.CropResult;
import cn.valnorix.api.EventSubscriber;
import cn.valnorix.api.GalleryResult;
import cn.valnorix.api.ImageLoaderType;
import cn.valnorix.api.PermissionUtils;

import com.yalantis.ucrop.model.AspectRatio;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * 多媒体资源操作工具类
 */

public class PicAndVideoUtils {

    private static final String TAG = "PicAndVideoUtils";
    /**
     * Holds the one helper handed out by getInstatce; it stays null until the first call.
     */
    private static PicAndVideoUtils instatce;


    private PicAndVideoUtils() {

    }

    /**
     * Creates the helper on the first call and returns that same object on every later call, since
     * the class keeps no per-call state.
     */
    public static PicAndVideoUtils getInstatce() {
        if (instatce == null)
            instatce = new PicAndVideoUtils();
        return instatce;
    }

    /**
     * 自定义图片多选控件
     *
     * @param activity
     * @param num
     * @param callBack
     */
    public void customMultiSelectPic(Activity activity, int num, final MultiCallBack callBack) {
        // The api object is tied to this activity, and num is passed straight to
        // openMultiSelectImage with the subscriber that forwards the GalleryResult.
        RxGalleryFinalApi rxGalleryFinal = RxGalleryFinalApi.getInstance(activity);
        rxGalleryFinal.openMultiSelectImage(activity, num, new EventSubscriber<GalleryResult>() {
            @Override
            protected void onEvent(GalleryResult t) throws Exception {
                callBack.callBack(t);
            }
        });
    }

    /**
     * 自定义选择单张图片
     * be called when select single picture
     *
     * @param activity
     * @param callBack
     */
    public void customSelectSinglePiture(Activity activity, final PicAndVideoCallback callBack) {

        // The builder fixes single image selection with cropping. Its one aspect option at index 0
        // has equal sides, so the crop is square. The subscriber must be attached before
        // openGallery so that the crop event has a receiver.
        RxGalleryFinal.with(activity)
                .image()
                .radio()
                .cropAspectRatioOptions(0, new AspectRatio[]{new AspectRatio("3:3", 30.0f, 30.0f)}) //裁剪比列
                .crop()
                .imageLoader(ImageLoaderType.FRESCO) //设置图片加载引擎
                .subscribe(new EventSubscriber<CropResult>() {
                    @Override
                    protected void onEvent(CropResult t) throws Exception {
                        // Only the path of the cropped result file reaches the caller, not the
                        // CropResult itself.
                        callBack.callBack(t.getResult().getPath());
                    }
                })
                .openGallery();
    }

    /**
     * 开启图片多选模式,根据type判断，使用哪一个选择器
     *
     * @param activity
     * @param callBack
     * @param type
     */
    public void openImageMultiSelect(Activity activity, final MultiCallBack callBack, int type) {
        // Types 0 and 1 forward the GalleryResult to callBack and differ only in the setType call.
        // Any type other than 0, 1 or 2 matches no case, so no picker opens.
        switch (type) {
            case 0:
                RxGalleryFinalApi.getInstance(activity)
                        .setImageMultipleResultEvent(new EventSubscriber<GalleryResult>() {
                            @Override
                            protected void onEvent(GalleryResult t) throws Exception {
                                callBack.callBack(t);
                            }
                        })
                        .open();
                break;
            case 1:
                // setType is called before the result event is set and before open, so the chosen
                // mode is in place when the picker starts.
                RxGalleryFinalApi.getInstance(activity)
                        .setType(801, 2)
                        .setImageMultipleResultEvent(new EventSubscriber<GalleryResult>() {
                            @Override
                            protected void onEvent(GalleryResult t) throws Exception {
                                callBack.callBack(t);
                            }
                        })
                        .open();
                break;
            case 2:
                // 此模式下结果不回调给 callBack
                RxGalleryFinalApi.openMultiSelectImage(activity, new EventSubscriber<GalleryResult>() {
                    @Override
                    protected void onEvent(GalleryResult t) throws Exception {
                    }
                });
                break;
        }

    }

    /**
     * 开启图片选择模式，根据type判断，使用哪一个选择器
     *
     * @param type
     */
    public void openImageSingleSelect(final Activity activity, final SingleCallBack callBack, int type) {
        // The api object is fetched once here, but case 2 uses the static openRadioSelectImage and
        // does not touch it.
        RxGalleryFinalApi rxGalleryFinal = RxGalleryFinalApi.getInstance(activity);
        // Every case delivers the selection to callBack.callBack, and only case 3 also registers a
        // CropListener that reports through callBack.crop. Types outside 0 to 3 open nothing.
        switch (type) {
            case 0:
                rxGalleryFinal
                        .setImageRadioResultEvent(new EventSubscriber<CropResult>() {
                            @Override
                            protected void onEvent(CropResult t) throws Exception {
                                callBack.callBack(t);
                            }
                        }).open();
                break;
            case 1:
                rxGalleryFinal
                        .setType(801, 1)
                        .setImageRadioResultEvent(new EventSubscriber<CropResult>() {
                            @Override
                            protected void onEvent(CropResult t) throws Exception {
                                callBack.callBack(t);
                            }
                        }).open();
                break;
            case 2:
                RxGalleryFinalApi.openRadioSelectImage(activity, new EventSubscriber<CropResult>() {
                    @Override
                    protected void onEvent(CropResult t) throws Exception {
                        callBack.callBack(t);
                    }
                }, true);
                break;
            case 3:
                // The selection subscriber is passed to openGalleryRadioImgDefault first, and
                // onCropImageResult is chained on its return value so the crop step reports
                // separately.
                rxGalleryFinal.openGalleryRadioImgDefault(new EventSubscriber<CropResult>() {
                                         @Override
                                         protected void onEvent(CropResult t) throws Exception {
                                             callBack.callBack(t);
                                         }
                                     }
                ).onCropImageResult(new CropListener() {
                    @Override
                    public boolean isActivityFinish() {
                        return true;//裁剪后是否关闭当前activity
                    }

                    @Override
                    public void cropAfter(Object t) {
                        callBack.crop(t);//返回裁剪结果
                    }
                });
                break;

        }

    }

    /**
     * 裁剪图片，自定义裁剪比列
     *
     * @param activity
     * @param callBack crop callback
     * @param radioX
     * @param radioY
     */
    public void openAndCropByCustomXY(Activity activity, final SingleCallBack callBack, float radioX, float radioY) {
        // Same flow as openImageSingleSelect case 3, but the crop ratio is radioX to radioY; for
        // example 16 and 9 give a 16:9 crop.
        RxGalleryFinalApi rxGalleryFinal = RxGalleryFinalApi.getInstance(activity);
        rxGalleryFinal.openGalleryRadioImgDefault(new EventSubscriber<CropResult>() {
                                    @Override
                                    protected void onEvent(CropResult t) throws Exception {
                                        callBack.callBack(t);
                                    }
                                }, radioX, radioY).onCropImageResult(new CropListener() {
            // Receives the cropped output and passes it on unchanged through callBack.crop, while
            // the plain selection goes through callBack.callBack above.
            @Override
            public void cropAfter(Object t) {
                callBack.crop(t);
            }

            @Override
            public boolean isActivityFinish() {
                return true;
            }
        });

    }

    /**
     * 开启相机,需要开发者主动在Activity中处理返回图片路径
     *
     * @param activity
     */
    public void openCamera(Activity activity) {
        // Both checks run before the if, each with its own request code (102 for storage, 103 for
        // camera), so both permissions can be requested in one call. If either is missing, the
        // method returns without opening the camera, and the caller has to call it again after
        // permission is granted.
        boolean storagePermission = PermissionUtils.checkStoragePermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, 102);
        boolean cameraPermission = PermissionUtils.checkCameraPermission(activity, Manifest.permission.CAMERA, 103);
        if (cameraPermission && storagePermission) {
            RxGalleryFinalApi.openZKCamera(activity);
        }
    }

    /**
     * 开启相机，使用自定义裁剪
     *
     * @param activity
     * @param callBack 裁剪完成结果回调 crop response
     * @param radioX   x：y
     * @param radioY   x：y
     */
    public void openCameraAndcCustomCropByXy(Activity activity, final SimpleRxGalleryFinal.RxGalleryFinalCropListener callBack, float radioX, float radioY) {
        // Same permission gate as openCamera, with the camera checked first. The crop listener is
        // handed to SimpleRxGalleryFinal through init before the ratio is set and the camera
        // opens.
        boolean cameraPermission = PermissionUtils.checkCameraPermission(activity, Manifest.permission.CAMERA, 103);
        boolean storagePermission = PermissionUtils.checkStoragePermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, 102);
        if (cameraPermission && storagePermission) {
            SimpleRxGalleryFinal.get().init(callBack).setCropXy(radioX, radioY).openCamera();

        }
    }

    ;

    /**
     * 选择视频
     *
     * @param activity
     * @param callBack
     */
    public void openVideoSingleSelect(Activity activity, final SingleCallBack callBack) {
        // Unlike the image pickers, setType uses 702 here. The chosen video still arrives as a
        // CropResult through setVDRadioResultEvent.
        RxGalleryFinalApi.getInstance(activity)
                .setType(702, 1)
                .setVDRadioResultEvent(new EventSubscriber<CropResult>() {
                    @Override
                    protected void onEvent(CropResult t) throws Exception {
                        callBack.callBack(t);
                    }
                })
                .open();

    }

    /**
     * 选择视频，多选和自定义
     *
     * @param activity
     * @param select_mode
     * @param callBack
     */
    public void openVideoMultiSelect(Activity activity, int select_mode, final MultiCallBack callBack, int maxSize) {
        // maxSize is applied only in cases 0 and 1. Case 2 ignores it and also ignores callBack.
        // An unmatched select_mode opens nothing.
        switch (select_mode) {
            case 0:
                RxGalleryFinalApi.getInstance(activity)
                        .maxSize(maxSize)
                        .setVDMultipleResultEvent(new EventSubscriber<GalleryResult>() {
                            @Override
                            protected void onEvent(GalleryResult t) throws Exception {
                                callBack.callBack(t);

                            }
                        })
                        .open();
                break;
            case 1:
                RxGalleryFinalApi.getInstance(activity)
                        .setType(702, 2)
                        .maxSize(maxSize)
                        .setVDMultipleResultEvent(new EventSubscriber<GalleryResult>() {
                            @Override
                            protected void onEvent(GalleryResult t) throws Exception {
                                callBack.callBack(t);

                            }
                        })
                        .open();

                break;
            case 2:
                // 此模式下结果不回调给 callBack
                RxGalleryFinalApi.openMultiSelectVD(activity, new EventSubscriber<GalleryResult>() {
                    @Override
                    protected void onEvent(GalleryResult t) throws Exception {
                    }
                });
                break;
        }

    }

    ;

    /**
     * 根据路径压缩图片质量
     *
     * @param photoPath
     * @param reName
     * @param callBack
     */
    public void qualityCompress(final String photoPath, final String reName, final CompressCallBack callBack) {
        try {
            // The whole image is decoded at full size. If the file is not a decodable image,
            // bitmap is null and the compress call below throws, so the exception path is taken.
            BufferedInputStream in = new BufferedInputStream(new FileInputStream(photoPath));
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // JPEG quality 20 of 100 trades visible detail for a much smaller file, and the pixel
            // dimensions stay the same.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 20, baos);
            // reName is used as a full output file path, and an existing file there is
            // overwritten.
            File f = new File(reName);
            FileOutputStream fos = new FileOutputStream(f);
            fos.write(baos.toByteArray());
            fos.flush();
            fos.close();
            // Reached only after the file is written, so the callback means the output exists. On
            // any exception the callback never fires and the caller gets no signal.
            callBack.compressSuccess(reName);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 根据路径，指定宽高，压缩图片尺寸
     *
     * @param photoPath
     * @param rename
     * @param reqWidth
     * @param reqHeight
     */
    public static void sizeCompress(final String photoPath, final String rename, int reqWidth, int reqHeight) {
        try {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // The first decode only fills outWidth and outHeight without allocating pixels, so the
            // sample size can be chosen before paying for a full decode.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(photoPath, options);
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
            // A fresh stream is opened for the real decode, which now uses the computed
            // inSampleSize to shrink the image while decoding.
            BufferedInputStream bis = new BufferedInputStream(new FileInputStream(photoPath));
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeStream(bis, null, options);
            bis.close();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Quality 100 keeps JPEG re-encoding loss low, because the size saving here comes from
            // subsampling. Errors are only printed, and there is no callback.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            File f = new File(rename);
            FileOutputStream fos = new FileOutputStream(f);
            fos.write(baos.toByteArray());
            fos.flush();
            fos.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 计算合适的压缩尺寸
     *
     * @param options
     * @param reqWidth
     * @param reqHeigh
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeigh) {
        // These fields must already hold the bounds from an inJustDecodeBounds decode, as
        // sizeCompress sets up.
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;//图片未超出指定宽高时的采样值
        // The sample size stays 1 unless the image exceeds the request in at least one dimension.
        if (height > reqHeigh || width > reqWidth) {
            int heightRadio = Math.round((float) height / reqHeigh);
            int widthRadio = Math.round((float) width / reqWidth);
            // Taking the smaller ratio keeps the decoded image from dropping below the requested
            // size on the less oversized side. For example, 4000x3000 with a 1000x1000 request
            // gives widthRadio 4 and heightRadio 3, so 3 is returned. A 1200-high image with a
            // 1000 request rounds 1.2 to 1, so it is not reduced.
            inSampleSize = heightRadio < widthRadio ? heightRadio : widthRadio;//选择一个合适的值

        }
        return inSampleSize;
    }

    /**
     * 回调接口
     */

    /**
     * 压缩图片回调
     */
    public interface CompressCallBack {
        /**
         * Called only by qualityCompress, after a successful write, with the output path it was
         * given.
         */
        void compressSuccess(String photoPath);

    }

    /**
     * 多选回调
     */
    public interface MultiCallBack {
        /**
         * Receives the picker result from customMultiSelectPic, from openImageMultiSelect types 0
         * and 1, and from openVideoMultiSelect modes 0 and 1.
         */
        void callBack(GalleryResult multiResult);


    }

    /**
     * 选择，支持自定义裁剪，可以选择图片和视频
     */
    public interface SingleCallBack {
        void callBack(CropResult singleResult);

        /**
         * Called only on paths that register a CropListener, which are openImageSingleSelect type
         * 3 and openAndCropByCustomXY. It receives cropAfter's object as is.
         */
        void crop(Object singleResult);
    }

    /**
     * 自定义选择单张图片回调
     */
    public interface PicAndVideoCallback {
        /**
         * Called only by customSelectSinglePiture, with the path of the square-cropped image.
         */
        void callBack(String photoPath);
    }




}
