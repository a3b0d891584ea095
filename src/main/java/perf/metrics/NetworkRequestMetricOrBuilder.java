/*
 * Read accessors for a protobuf-lite network request metric message and its builder: the
 * has-methods report whether optional fields are set, and the getters return nested messages.
 */
package perf.metrics;

import com.google.firebase.perf.v1.NetworkRequestMetric;
import com.google.firebase.perf.v1.f_2;
import com.google.firebase.perf.v1.i_2;
import com.google.protobuf.MessageLiteOrBuilder;

public interface NetworkRequestMetricOrBuilder
  extends MessageLiteOrBuilder
{
  public abstract boolean hasPerfSession();
  
  public abstract boolean hasTraceContext();
  
  public abstract NetworkRequestMetric getNetworkRequestMetric();
  
  public abstract boolean hasNetworkRequest();
  
  public abstract i_2 getClientInfo();
  
  public abstract f_2 getSessionInfo();
}
