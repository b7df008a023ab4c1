/*
 * Process-wide singleton holding token state and a cached remote test result, and delivering the
 * init outcome to a client listener. The user and server tokens are write-once under the object
 * lock; getDvdmValue and isSwitchOn read key=value pairs from the test result, which
 * queryTestResult fetches once per process on testExecutor and keeps in PrefsStore for a day.
 * notifyInitResult reports the init code and the cached token on a new thread.
 */
package com.galbenia.vangogh.util;

import android.content.Context;

import com.galbenia.vangogh.bridge.config;
import com.galbenia.vangogh.face.DVTokenClient;
import com.datavisorobfus.PrefsStore;
import com.datavisorobfus.RemoteConfigDelegate;
import com.datavisorobfus.TokenCache;

import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class TokenManager {

  private static TokenManager mInstance = new TokenManager();
  public byte[] keyBytes = null;
  public byte[] dataBytes = null;
  public long lastUpdateTime = 0;
  public long lastCheckTime = 0;
  public String sessionId = "";
  public String deviceId = "";
  public long lastRequestTime = 0;

  public boolean initSucceeded = false;

  private AtomicBoolean testRunning = new AtomicBoolean(false);
  private boolean testFinished = false;

  private boolean enabled = false;

  private String userToken = "";
  private String serverToken = "";

  private String testResult = null;

  public DVTokenClient.InitResultListener initListener = null;
  public DVTokenClient.InitResultWithExceptionListener initListenerWithException = null;

  /**
   * Two parties must call await before either continues.
   */
  public CyclicBarrier barrier = new CyclicBarrier(2);
  public boolean barrierPassed = false;

  public static TokenManager getInstance() {
    return mInstance;
  }

  public synchronized String getUserToken() {
    return userToken;
  }

  public synchronized String getServerToken() {
    return serverToken;
  }

  private String queryTestResult(Context context) {
    if (context == null) {
      return null;
    }

    try {
      // Only the first caller in the process starts the background task; testRunning is never
      // reset, so later calls just read the result.
      if (testRunning.compareAndSet(false, true)) {
        ThreadPools.getInstance().testExecutor.execute(new Runnable() {
          @Override
          public void run() {
            try {

              long currentTs = System.currentTimeMillis();
              long lastTs = PrefsStore.getLong(context, "DVSPLASTTESTINGTIME");
              String prevResult = null;
              // reuse the cached result for one day
              if (lastTs >= 0 && currentTs - lastTs <= 24 * 60 * 60 * 1000L) {
                prevResult = PrefsStore.getString(context, "DVSPTESTING");
                testResult = prevResult;
              } else {
                // The time is stored before the remote call, so if testVangogh throws, a later
                // process within the day reuses the stored result instead of retrying.
                PrefsStore.putLong(context, "DVSPLASTTESTINGTIME", currentTs);

                prevResult = config.testVangogh(userToken);
                testResult = prevResult;
                if (StringUtils.isNotEmpty(prevResult)) {
                  PrefsStore.putString(context, "DVSPTESTING", prevResult);
                } else {
                  // An empty result removes the stored value so an older one is not served later.
                  PrefsStore.remove(context, "DVSPTESTING");
                }
              }

              testFinished = true;
            } catch (Throwable e) {
              Logger.logException(e);
            }
          }
        });
      }

      String ret = testResult;
      // Until the background task finishes, callers get the value persisted by an earlier run.
      if (!testFinished) {
        ret = PrefsStore.getString(context, "DVSPTESTING");
      }

      return ret;
    } catch (Throwable e) {
      Logger.logException(e);
    }

    return null;
  }

  public String getDvdmValue(Context context) {
    String ret = null;
    // Returns null without querying unless enabled is set, a context is given and a user token
    // exists.
    if (!enabled) {
      return ret;
    }

    if (context == null) {
      return ret;
    }

    try {
      if (StringUtils.isEmpty(userToken)) {
        return ret;
      }

      String cachedValue = queryTestResult(context);
      if (StringUtils.isEmpty(cachedValue)) {
        return ret;
      }

      ret = extractParam(cachedValue, "dvdm");
    } catch (Throwable e) {
      Logger.logException(e);
    }

    return ret;
  }

  public synchronized void setServerToken(String token) {
    try {
      if (StringUtils.isEmpty(token)) {
        return;
      }
      // First non-empty token wins; later calls cannot replace it.
      if (StringUtils.isNotEmpty(serverToken)) {
        return;
      }
      serverToken = token;
    } catch (Throwable e) {
      Logger.logException(e);
    }
  }

  public boolean isSwitchOn(Context context) {
    // Defaults to on: a missing input, missing value or exception leaves true, and only a dvsw
    // that parses to 0 turns it off; e.g. "dvsw=abc" throws in parseInt and yields true.
    boolean ret = true;

    if (!enabled) {
      return ret;
    }

    if (context == null) {
      return ret;
    }

    try {
      if (StringUtils.isEmpty(userToken)) {
        return ret;
      }

      String cachedValue = queryTestResult(context);
      if (StringUtils.isEmpty(cachedValue)) {
        return ret;
      }

      String on = extractParam(cachedValue, "dvsw");
      if (StringUtils.isEmpty(on)) {
        return ret;
      }

      return Integer.parseInt(on) != 0;
    } catch (Throwable e) {
      Logger.logException(e);
    }

    return ret;
  }

  private String extractParam(String content, String paramName) {
    if (StringUtils.isEmpty(content) || StringUtils.isEmpty(paramName)) {
      return null;
    }

    try {
      // Example: for "dvsw=0&dvdm=x1" and "dvdm", pairs split on "&" then "=", returning "x1"; a
      // pair with a second "=" splits into three parts and is skipped, and the first matching key
      // wins.
      String[] subs = content.split("&");
      for (String sub : subs) {
        String[] kv = sub.split("=");
        if (kv.length == 2 && kv[0].trim().equals(paramName)) {
          return kv[1].trim();
        }
      }
    } catch (Throwable e) {
      Logger.logException(e);
    }

    return null;
  }

  public void notifyInitResult(Context context, int errCode, Throwable e, boolean isReliable) {
    initSucceeded = errCode == 0;

    // Listeners are copied before the thread starts, so one set or cleared afterwards does not
    // change who receives this result.
    DVTokenClient.InitResultListener tempListener = initListener;

    DVTokenClient.InitResultWithExceptionListener tempListener2 = initListenerWithException;

    new Thread(new Runnable() {
      @Override
      public void run() {
        try {
          TokenCache tokenCache = TokenCache.of(context);
          JSONObject jsonObject = tokenCache.load();
          String token = "";
          if(null != jsonObject) {
            token = jsonObject.optString("token", "");
            boolean expired = jsonObject.optBoolean("expired", false);
            if(StringUtils.isEmpty(token)) {
              // With no cached token, a fresh one is fetched only when the caller marked the
              // result reliable.
              if(isReliable) {
                token = RemoteConfigDelegate.fetchToken(context);
              }
            }
            int ec = errCode;
            // A success code becomes 25 when the cached token is flagged expired; other codes pass
            // through unchanged.
            if (ec == 0 && expired) {
              ec = 25;
            }
            // At most one listener is called, with initListener taking precedence over the
            // exception-carrying one.
            if(null != tempListener) {
              tempListener.onResult(token, ec);
            }else if(null != tempListener2) {
              tempListener2.onResult(token, ec, e);
            }
          }else {
            Logger.log("runListener retTokenToUser jsonObject is null");
            if(null != tempListener) {
              tempListener.onResult(token, errCode);
            }else if(null != tempListener2) {
              tempListener2.onResult(token, errCode, e);
            }
          }
        } catch (Throwable t) {
          Logger.logException(t);
        }
      }
    }).start();
  }


  public synchronized void setUserToken(String token) {
    try {
      if (StringUtils.isEmpty(token)) {
        return;
      }
      // Same write-once rule as setServerToken.
      if (StringUtils.isNotEmpty(userToken)) {
        return;
      }
      userToken = token;
    } catch (Throwable e) {
      Logger.logException(e);
    }
  }

  private TokenManager() {
    // Places the last request time 100,000 ms (100 s) before construction.
    lastRequestTime = System.currentTimeMillis() - 100000;
    initSucceeded = false;
  }

}
