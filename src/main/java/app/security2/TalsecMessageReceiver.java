/*
 * Receives broadcast intents carrying a threat key, resolves the key to an index and reports the
 * matching threat object to the initializer. Index 12 carries a list of suspicious apps. If that
 * list is non-empty, it reports a malware threat and sends a summary through the initializer's
 * lazily created TrackerHelper. Indices 0 to 7 each report one threat; unknown keys and indices 8
 * to 11 do nothing.
 */
package app.security2;

import app.security.StringDecoder;

import logging.Logger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.aheaditec.talsec_security.security.api.SuspiciousAppInfo;
import com.syvidex.core.tracker.TrackerHelper;
import com.syvidex.features.security.initializer.TalsecInitializer;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Lazy;
import kotlin.collections.E_2;
import kotlin.collections.M_2;

import threats.DebuggerDetected;
import threats.EmulatorDetected;
import threats.HookDetected;
import threats.MalwareScan;
import threats.RootDetected;
import threats.ScreenSharing;
import threats.SignatureInvalid;
import threats.TamperDetected;
import threats.UnofficialStore;

public final class TalsecMessageReceiver extends BroadcastReceiver {

  public final SecurityInitializer initializer;

  static {
    // Runs Logger.register once, when the class loads, before any receiver exists.
    Logger.register("FD81C3788D06D99B4F", "E000324241429EF634E4DA");
  }

  /**
   * Both constructors reject a null initializer with IllegalArgumentException, because the NonNull
   * annotation is not enforced at runtime; the marker argument is ignored.
   */
  public TalsecMessageReceiver(@NonNull SecurityInitializer initializer, ReceiverMarker marker) {
    if (initializer == null) {
      throw new IllegalArgumentException(StringDecoder.decode(StringDecoder.fromHex("F7AEE95BB023FBA47D75E5C2CEBBB06548F5F1FB527B077448")));
    }
    this.initializer = initializer;
  }

  public TalsecMessageReceiver(@NonNull SecurityInitializer initializer) {
    if (initializer == null) {
      throw new IllegalArgumentException(StringDecoder.decode(StringDecoder.fromHex("F7AEE95BB023FBA42E36E7CDCEBAAB310AF2B4B549620736")));
    }
    this.initializer = initializer;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    String threatKey;
    TalsecInitializer talsecInitializer;
    // A null intent, or one without the key extra, is ignored before anything else is read.
    if (intent != null && intent.hasExtra(StringDecoder.decode(StringDecoder.fromHex("FD81C3788D06D99B4F")))) {
      threatKey = intent.getStringExtra(StringDecoder.decode(StringDecoder.fromHex("FD81C3788D06D99B4F")));
      if (context == null) {
        return;
      }
      // Resolves the received key to a threat index; -1 for unknown keys
      int threatIndex;
      // hashCode picks one candidate key, and Logger.matches must also return true for its index
      // to be used. For example, a key hashing to 3506402 that fails the match still yields -1.
      switch (threatKey.hashCode()) {
        case -1367123171:
          threatIndex = Logger.matches("DBADE342A121F9BB673AE8EAD3A6AA741B", threatKey) ? 7 : -1;
          break;
        case -1226736817:
          threatIndex = Logger.matches("D0AAF35EB127DAA66031EFCDC7", threatKey) ? 6 : -1;
          break;
        case -881046147:
          threatIndex = Logger.matches("C0AEE847B730", threatKey) ? 3 : -1;
          break;
        case -328950239:
          threatIndex = Logger.matches("C4AEF644B12DFCAA5126E3D7", threatKey) ? 8 : -1;
          break;
        case 3506402:
          threatIndex = Logger.matches("C6A0EA43", threatKey) ? 0 : -1;
          break;
        case 95458899:
          threatIndex = Logger.matches("D0AAE742B5", threatKey) ? 1 : -1;
          break;
        case 99463088:
          threatIndex = Logger.matches("DCA0EA5CA1", threatKey) ? 5 : -1;
          break;
        case 639597323:
          threatIndex = Logger.matches("FC98DA55B321F3AA6A0AEDC6D9A6AB7E1AF2", threatKey) ? 9 : -1;
          break;
        case 834063317:
          threatIndex = Logger.matches("D9AEE940B330FD", threatKey) ? 12 : -1;
          break;
        case 1129117765:
          threatIndex = Logger.matches("C7B6F643B72FCE9F40", threatKey) ? 11 : -1;
          break;
        case 1336193813:
          threatIndex = Logger.matches("D1A2F05BB336F7BD", threatKey) ? 2 : -1;
          break;
        case 1556684755:
          threatIndex = Logger.matches("C1A1F145A731ECAA6A1CE8D0D4B4B37D09E3FDB4525D046D147799", threatKey) ? 4 : -1;
          break;
        case 1558978392:
          threatIndex = Logger.matches("D0AAF37ABD26FD", threatKey) ? 10 : -1;
          break;
        default:
          threatIndex = -1;
          break;
      }
      // Malware reports carry a list extra instead of a single threat, so they are handled first
      // and always return, whether or not the list was empty.
      if (threatIndex == 12) {
        ArrayList arrayList = intent.getParcelableArrayListExtra(StringDecoder.decode(StringDecoder.fromHex("F98EC9609310DD90471BC0EC")));
        // A missing or empty list reports nothing, so MalwareScan is sent only when at least one
        // app is present.
        if (arrayList != null && !arrayList.isEmpty()) {
          // Throws ClassCastException if the initializer is any other SecurityInitializer
          // implementation; the same holds in every case below.
          talsecInitializer = (TalsecInitializer) this.initializer;
          talsecInitializer.reportDetected(MalwareScan.INSTANCE);
          ArrayList arrayList2 = new ArrayList(E_2.m(arrayList, 10));
          Iterator it = arrayList.iterator();
          while (it.hasNext()) {
            SuspiciousAppInfo info = (SuspiciousAppInfo) it.next();
            // Each entry becomes the package name from the app's a field, then " : ", then its b
            // field, in list order.
            arrayList2.add(info.a.packageName + " : " + info.b);
          }
          // Lazy.getValue creates the TrackerHelper on first access and returns that same instance
          // afterwards, so both tracking calls reach one helper.
          Lazy lazy = talsecInitializer.trackerHelper;
          String message = "Talsec malware: " + M_2.I(arrayList2, ", ", null, null, null, 62);
          ((TrackerHelper) lazy.getValue()).trackMessage(message);
          ((TrackerHelper) lazy.getValue()).trackError("[Security] malware detected");
        }
        return;
      }
      // The default branch covers -1 and indices 8 to 11, which the resolver can produce but which
      // report nothing here.
      switch (threatIndex) {
        case 0: {
          talsecInitializer = (TalsecInitializer) this.initializer;
          talsecInitializer.reportDetected(RootDetected.INSTANCE);
          break;
        }
        case 1: {
          talsecInitializer = (TalsecInitializer) this.initializer;
          talsecInitializer.reportDetected(HookDetected.INSTANCE);
          break;
        }
        case 2: {
          talsecInitializer = (TalsecInitializer) this.initializer;
          talsecInitializer.reportDetected(DebuggerDetected.INSTANCE);
          break;
        }
        case 3: {
          talsecInitializer = (TalsecInitializer) this.initializer;
          talsecInitializer.reportDetected(EmulatorDetected.INSTANCE);
          break;
        }
        case 4: {
          talsecInitializer = (TalsecInitializer) this.initializer;
          talsecInitializer.reportDetected(TamperDetected.INSTANCE);
          break;
        }
        case 5: {
          talsecInitializer = (TalsecInitializer) this.initializer;
          talsecInitializer.reportDetected(SignatureInvalid.INSTANCE);
          break;
        }
        case 6: {
          talsecInitializer = (TalsecInitializer) this.initializer;
          talsecInitializer.reportDetected(UnofficialStore.INSTANCE);
          break;
        }
        case 7: {
          talsecInitializer = (TalsecInitializer) this.initializer;
          talsecInitializer.reportDetected(ScreenSharing.INSTANCE);
          break;
        }
        default:
          break;
      }
    }
  }
}
