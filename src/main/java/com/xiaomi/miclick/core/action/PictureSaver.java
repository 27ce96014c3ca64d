/*
 * Writes the picture bytes from the camera callback into a new photo file, adds the file to the
 * media store, and reports the outcome to the action. The finally block always releases the camera
 * and then finishes the action, so each callback yields exactly one result. The action's photoFile
 * and a success toast are set only when the whole write path completes.
 */
package com.xiaomi.miclick.core.action;

import android.hardware.Camera;
import android.util.Log;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.pop.ToastHelper;
import com.xiaomi.miclick.util.AppUtils;
import com.xiaomi.miclick.util.FileLogger;
import com.xiaomi.miclick.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

// 使用摄像头回调保存照片
class PictureSaver implements Camera.PictureCallback {

    final CapturePhotoInstantAction action;

    PictureSaver(CapturePhotoInstantAction capturePhotoInstantAction) {
        action = capturePhotoInstantAction;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        FileLogger.getInstance().logEvent(CapturePhotoInstantAction.TAG, "end take picture");

        // The default status 2 stays when createCameraPhotoFile returns null. That case finishes
        // as a failure and shows no toast.
        ActionResult actionResult = new ActionResult();

        try {
            // 调用FileUtils，创建照片存储的文件路径
            String path = FileUtils.createCameraPhotoFile(true);
            if (path != null) {
                // 使用文件创建一个FileOutputStream实例
                File photoFile = new File(path);
                FileOutputStream fos = new FileOutputStream(photoFile);
                // 写入数据
                try {
                    fos.write(data);
                } finally {
                    // 关闭文件输出流
                    fos.close();
                }
                // 添加到ContentProvider
                AppUtils.insertImageToMediaStore(action.getContext(), path);
                actionResult.status = 1;
                actionResult.filePath = path;
                ToastHelper.makeToast(action.getContext(), R.string.message_photo_end, 0L).show();
                action.photoFile = photoFile;
                Log.d(CapturePhotoInstantAction.TAG, "take pic success");
            }
        } catch (IOException e) {
            Log.d(CapturePhotoInstantAction.TAG, "write file fail");
            actionResult.status = 2;
            ToastHelper.makeToast(action.getContext(), R.string.write_pic_fail, 0L).show();
        } catch (Exception e) {
            actionResult.status = 2;
            e.printStackTrace();
        } finally {
            // The camera is released before finish, so it is already free when the action's finish
            // handling runs.
            Log.d(CapturePhotoInstantAction.TAG, "camera release in take picture callback");
            action.releaseCamera();
            action.finish(actionResult);
        }
    }

}
