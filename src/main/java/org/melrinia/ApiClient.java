package org.melrinia;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * ApiClient: the base path of the RW service and the HTTP client that calls it.
 */
public class ApiClient {
    private static final MediaType JSON_MEDIA_TYPE = MediaType.get("application/json; charset=utf-8");

    /**
     * This is the default until setBasePath is called. Paths are appended to it as plain text.
     */
    private String basePath = "http://localhost/api/v1";
    private final OkHttpClient httpClient;

    public ApiClient(OkHttpClient httpClient) {
        this.httpClient = httpClient;
    }

    public ApiClient setBasePath(String basePath) {
        this.basePath = basePath;
        return this;
    }

    /**
     * Build the HTTP call for a path under the base path.
     *
     * @param path The path segments, already escaped
     * @param method GET or POST
     * @param queryParams The query parameters
     * @param body The request body object, serialized to JSON
     * @return The HTTP call
     */
    public Call buildCall(String path, String method, List<Pair> queryParams, Object body) {
        // basePath and path are joined as text, so path must start with "/". An invalid URL throws
        // IllegalArgumentException.
        HttpUrl.Builder url = HttpUrl.get(basePath + path).newBuilder();
        for (Pair param : queryParams) {
            // Null values are left out; this is how optional parameters are omitted.
            if (param.getValue() != null) {
                url.addQueryParameter(param.getName(), param.getValue());
            }
        }
        // A null body object means the request has no body.
        RequestBody requestBody = body == null ? null : RequestBody.create(JSON.getGson().toJson(body), JSON_MEDIA_TYPE);
        Request request = new Request.Builder().url(url.build()).method(method, requestBody)
                .header("Accept", "application/json").build();
        return httpClient.newCall(request);
    }

    /**
     * Execute the call and deserialize the response body.
     *
     * @param call The HTTP call
     * @param returnType The type of the response body, or null to ignore it
     * @return The deserialized response body
     * @throws ApiException If the call fails or the response is not 2xx
     */
    public <T> T execute(Call call, Type returnType) throws ApiException {
        // Closing the response frees the connection whatever happens below.
        try (Response response = call.execute()) {
            // The body is read before the status check so the error carries the service's answer.
            String body = response.body() == null ? null : response.body().string();
            if (!response.isSuccessful()) {
                throw new ApiException(response.code(), body);
            }
            // With no return type, or an empty body, the result is null.
            if (returnType == null || body == null || body.isEmpty()) {
                return null;
            }
            return JSON.getGson().fromJson(body, returnType);
        } catch (IOException | RuntimeException e) {
            throw new ApiException(e);
        }
    }

    /**
     * Escape a string for use as a path segment.
     *
     * @param str String to be escaped
     * @return Escaped string
     */
    public String escapeString(String str) {
        // The segment encoder escapes '/', so an id stays one segment: "a/b c" becomes
        // "a%2Fb%20c". substring(1) drops the leading slash.
        return HttpUrl.get("http://localhost/").newBuilder().addPathSegment(str).build().encodedPath().substring(1);
    }
}
