/*
 * Answers a remote root check: a bound client passes two JSON arrays of paths, and detectRoot
 * probes the file system for each list and packs the two findings into a bit mask. onBind hands
 * every client the one binder created with the service, so all calls reach the same object with no
 * shared state.
 */
package com.galbenia.vangogh.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.galbenia.vangogh.util.StringUtils;
import com.datavisorobfus.JalteZaUseCaseImp;

import java.io.File;

import org.json.JSONArray;

/**
 * Bound service that answers file-existence checks over the JalteZaUseCaseImp.Stub interface; it
 * keeps no state between calls.
 */
public class RDService extends Service {


  /**
   * 远程调用的binder对象
   */
  private final JalteZaUseCaseImp.Stub binder = new JalteZaUseCaseImp.Stub() {


    /**
     * root检测
     * @param json_su su文件所在目录列表(JSON数组)
     * @param json_test 测试文件列表(JSON数组)
     * @return 位1: 找到su文件; 位2: 找到测试文件
     */
    @Override
    public int detectRoot(String json_su, String json_test) {

      boolean isrooted = false;
      boolean must_check_2 = false;

      try{


        // Each entry is used as a directory prefix with "su" appended directly, so entries need a
        // trailing slash, e.g. "/system/bin/" probes "/system/bin/su"; the loop stops at the first
        // hit.
        if(StringUtils.isNotEmpty(json_su)) {
          JSONArray jsonArray = new JSONArray(json_su);

          for(int i = 0; i < jsonArray.length(); ++i) {
            String p = jsonArray.getString(i);
            if ((new File(p + "su")).exists()) {
                isrooted = true;
                break;
            }
          }
        }
      }catch (Throwable e) {}

      // Runs in its own try so a malformed first array does not skip this check; a parse error
      // here only leaves the flag false.
      try {
        if(StringUtils.isNotEmpty(json_test)) {
          JSONArray jsonArray2 = new JSONArray(json_test);

          for(int i = 0; i < jsonArray2.length(); ++i) {
            String p = jsonArray2.getString(i);
            if((new File(p)).exists()) {
                must_check_2 = true;
                break;
              }
            }
          }
        } catch (Throwable e) {
        }

      // Bit 2 marks a test file and bit 1 an su file, so finding both returns 3 and finding
      // neither returns 0.
      int ret_val = 0;

      if(must_check_2) {
        ret_val |= 2;
      }

      if(isrooted) {
        ret_val |= 1;
      }

      return ret_val;
    }
  };


  @Override
  public void onCreate() {
    super.onCreate();
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {

    return super.onStartCommand(intent, flags, startId);
  }

  /**
   * 实现远程服务绑定
   */
  @Override
  public IBinder onBind(Intent intent) {

    return binder;
  }



  @Override
  public void onDestroy() {
    super.onDestroy();
  }
}
