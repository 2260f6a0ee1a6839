// Stand-in for the Facebook SDK's login outcome callback.
package s3;

public interface FacebookCallback<T> {

    void onSuccess(T result);

    void onError(FacebookException error);

    void onCancel();
}
