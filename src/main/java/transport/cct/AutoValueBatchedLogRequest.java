/*
 * Wraps a non-null list of LogEvent entries as a BatchedLogRequest, and delegates equals and
 * hashCode to that list, so two requests are equal when their lists hold equal events in the same
 * order.
 */
package transport.cct;

import java.util.List;

public final class AutoValueBatchedLogRequest extends BatchedLogRequest {
  public final List<LogEvent> logRequests;

  public AutoValueBatchedLogRequest(List<LogEvent> logRequests) {
    // Rejecting null here lets equals and hashCode call the list without checks; the list is kept
    // as passed, not copied, so later changes to it show through.
    if (logRequests == null) {
      throw new NullPointerException("Null logRequests");
    }
    this.logRequests = logRequests;
  }

  @Override
  public final List<LogEvent> getLogRequests() {
    return this.logRequests;
  }

  @Override
  public final String toString() {
    return "BatchedLogRequest{" + "logRequests=" + this.logRequests + "}";
  }

  @Override
  public final boolean equals(Object obj) {
    if (obj == this) return true;
    if (obj instanceof BatchedLogRequest) {
      BatchedLogRequest that = (BatchedLogRequest) obj;
      return this.logRequests.equals(that.getLogRequests());
    }
    return false;
  }

  @Override
  public final int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.logRequests.hashCode();
    return h$;
  }
}
