/*
 * Wraps HistoryBeanDao in a singleton to keep a history of generated files. initDbHelp opens the
 * "HistoryBean_db" database and must run first, because the other instance methods use
 * mHistoryBeanDao, which stays null until then; only searchByID checks for that. The methods
 * insert, update, delete and query rows by historyID or type, and list queries return rows in
 * ascending id order. addPath records a new file: it copies image files into the system photo
 * album, stores a row and may show an ad.
 */
package com.lanvezo.xjcrectgif.Bean;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.lanvezo.xjcrectgif.AD.ADSDK;
import com.lanvezo.xjcrectgif.AD.MyApp;
import com.lanvezo.xjcrectgif.RecordScreen.FileType;
import com.lanvezo.xjcrectgif.Util.RandomUtil;
import com.lanvezo.xjcrectgif.Util.TimeUtils;

import org.greenrobot.greendao.query.QueryBuilder;

import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class HistoryBeanSqlUtil {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final HistoryBeanSqlUtil ourInstance = new HistoryBeanSqlUtil();
    private HistoryBeanDao mHistoryBeanDao;

    public static HistoryBeanSqlUtil getInstance() {
        return ourInstance;
    }

    private HistoryBeanSqlUtil() {
    }

    public void initDbHelp(Context context) {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "HistoryBean_db", null);
        SQLiteDatabase db = helper.getWritableDatabase();

        // Each call opens a new session and replaces the DAO, so beans cached by an earlier
        // session are not shared with the new one.
        mHistoryBeanDao = new DaoMaster(db).newSession().getHistoryBeanDao();
    }

    /**
     * 添加
     */
    public void add(HistoryBean mHistoryBean) {
        // A bean with a null id gets a new autoincrement id. Because HISTORY_ID is unique, adding
        // a bean whose historyID already exists replaces that row.
        mHistoryBeanDao.insertOrReplace(mHistoryBean);
    }

    /**
     * 添加列表
     */
    public void addList(List<HistoryBean> mHistoryBeanList) {
        // Writes the whole list in a single transaction.
        mHistoryBeanDao.insertOrReplaceInTx(mHistoryBeanList);
    }

    /**
     * 更新
     */
    public void update(HistoryBean mHistoryBean) {
        // Matches the row by id, so the bean must already have one.
        mHistoryBeanDao.update(mHistoryBean);
    }


    /**
     * 更新列表
     */
    public boolean updateAll(List<HistoryBean> mHistoryBeanList) {
        try {
            // Entries not yet stored are inserted too. On failure the transaction rolls back, the
            // error is printed and false is returned.
            mHistoryBeanDao.insertOrReplaceInTx(mHistoryBeanList);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 删除
     * 根据ID
     */
    public void delByID(String historyID) {
        if (historyID == null) {
            // A null id is turned into an empty string so the query can still run; eq never
            // matches rows whose HISTORY_ID is NULL.
            historyID = "";
        }
        List<HistoryBean> historyBeans = mHistoryBeanDao.queryBuilder().where(HistoryBeanDao.Properties.HistoryID.eq(historyID)).list();//查询具体的一条数据
        // Only the first match is deleted; HISTORY_ID is unique, so there is at most one match
        // anyway.
        if (historyBeans.size() > 0) {
            mHistoryBeanDao.delete(historyBeans.get(0));
        }
    }

    /**
     * 删除
     * 先查询，然后删除
     */
    public boolean delAll() {
        try {
            QueryBuilder<HistoryBean> queryBuilder = mHistoryBeanDao.queryBuilder();
            // Loads every row, then deletes them in one transaction. On an error it is printed
            // and false is returned.
            List<HistoryBean> historyBeans = queryBuilder.build().list();
            mHistoryBeanDao.deleteInTx(historyBeans);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 查询
     * 根据ID
     */
    public HistoryBean searchByID(String historyID) {
        HistoryBean mHistoryBean = null;
        // Null is returned in three cases: a null id, a DAO not yet set up by initDbHelp, or no
        // matching row.
        if (historyID == null) {
            return null;
        }
        if (mHistoryBeanDao == null) {
            return null;
        }
        List<HistoryBean> mHistoryBeanList = mHistoryBeanDao.queryBuilder().where(HistoryBeanDao.Properties.HistoryID.eq(historyID)).list();//查询具体的一条数据
        if (mHistoryBeanList.size() > 0) {
            mHistoryBean = mHistoryBeanList.get(0);
        }
        return mHistoryBean;
    }

    /**
     * 查询
     * 查询所有
     */
    public List<HistoryBean> searchAll() {
        QueryBuilder<HistoryBean> queryBuilder = mHistoryBeanDao.queryBuilder();
        // Autoincrement ids only grow, so ascending id order is insertion order. For example,
        // re-adding an existing path through addPath deletes the old row and inserts a new one
        // with a higher id, which moves that entry to the end.
        queryBuilder.orderAsc(HistoryBeanDao.Properties.Id);
        List<HistoryBean> mHistoryBeanList = queryBuilder.build().list();
        // Callers always get a list and never null, even when no rows exist.
        if (mHistoryBeanList == null) {
            mHistoryBeanList = new ArrayList<>();
        }
        return mHistoryBeanList;
    }


    /**
     * 查询
     * 根据类型查询所有
     */
    public List<HistoryBean> searchAllByType(String type) {
        QueryBuilder<HistoryBean> queryBuilder = mHistoryBeanDao.queryBuilder();
        // Compared with the stored TYPE, which addPath fills from FileType.toString().
        queryBuilder.where(HistoryBeanDao.Properties.Type.eq(type));
        queryBuilder.orderAsc(HistoryBeanDao.Properties.Id);
        List<HistoryBean> mHistoryBeanList = queryBuilder.build().list();
        if (mHistoryBeanList == null) {
            mHistoryBeanList = new ArrayList<>();
        }
        return mHistoryBeanList;
    }


    //添加文件
    public void addPath(String path, FileType type) {
        // The album copy runs before the row is stored, and the row is stored whether or not that
        // copy succeeds.
        noticSystem(path);
        // Both historyID and filePath are set to the path, so adding the same path twice leaves a
        // single row.
        HistoryBeanSqlUtil.getInstance().add(new HistoryBean(null, path, type.toString(), path, TimeUtils.getCurrentTime()));

        // An ad is shown only when ADSDK.mIsGDT is false, rows exist and
        // RandomUtil.getRandomNum(1, 5) returns 3. The completion callback does nothing.
        if (!ADSDK.mIsGDT) {
            if (HistoryBeanSqlUtil.getInstance().searchAll().size() > 0) {
                int imageRandom = RandomUtil.getRandomNum(1, 5);
                if (imageRandom == 3) {
                    ADSDK.getInstance().showAD(MyApp.getContext(), false, new ADSDK.OnADFinishListener() {
                        @Override
                        public void result(boolean isKnowClose) {

                        }
                    });
                }
            }
        }
    }


    //通知相册
    public static void noticSystem(String modelPath) {
        //判断路径是否是图片，如果是图片就插入相册
        if (modelPath.endsWith("png") || modelPath.endsWith("jpg") || modelPath.endsWith("jpeg")) {
            //通知相册
            saveToAlbum(MyApp.getContext(), BitmapFactory.decodeFile(modelPath), TimeUtils.createAutoID());
        }
    }


    /**
     * Returns false for a null context, a null bitmap, a null or empty name, a failed insert or an
     * exception. It returns true once the MediaStore row is inserted; the bitmap is written only
     * if an output stream opens.
     */
    public static boolean saveToAlbum(Context context, Bitmap bm, String fileName) {
        if (context == null || bm == null || fileName == null || fileName.isEmpty()) {
            return false;
        }
        OutputStream fos = null;
        try {
            ContentValues values = new ContentValues();
            /**
             * DISPLAY_NAME 是展示在相册内的图片的名称
             * MIME_TYPE 是图片的类型
             * RELATIVE_PATH 是相对路径，在Android10或以上版本该属性才可用
             */
            values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, fileName + ".jpg");
            values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
            // On Android 10 and later the image goes under the Pictures folder through
            // RELATIVE_PATH; earlier versions need the absolute file path in DATA instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.put(MediaStore.Images.ImageColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
            } else {
                File imagePath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), fileName + ".jpg");
                values.put(MediaStore.Images.ImageColumns.DATA, imagePath.getAbsolutePath());
            }
            Uri external = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;//外置卡
            // Returns null when the provider cannot create the row; the check on the next line
            // turns that into false.
            Uri uri = context.getContentResolver().insert(external, values);
            if (uri == null) {
                return false;
            }
            fos = context.getContentResolver().openOutputStream(uri);
            if (fos != null) {
                // Quality 100 is the highest JPEG quality setting.
                bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block closes the stream on every path, including after an exception; a
            // failure to close is printed but does not change the result.
            if (null != fos) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }


}
