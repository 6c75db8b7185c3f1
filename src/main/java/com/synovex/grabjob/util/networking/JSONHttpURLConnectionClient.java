/*
 * Sends HTTP requests and turns JSON replies into Java objects with Gson. PostObject and
 * PostObjectGeneric serialize an optional body, pass it through UriUtil.formatJson, send it with
 * writeStream, and then decode a 200 reply. PostParams puts form values into the query string and
 * posts an empty body. Get does the same with a GET request and 70-second timeouts. Each method
 * unwraps gzip or deflate bodies according to Content-Encoding, reads the text with readStream,
 * and returns null on other status codes or on the exceptions it catches.
 */
package com.synovex.grabjob.util.networking;

import android.content.ContentValues;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.synovex.grabjob.util.uri.UriUtil;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.zip.GZIPInputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

public class JSONHttpURLConnectionClient {
    /**
     * Posts the object as JSON and parses the JSON response.
     *
     * @param requestURL
     * @param objectToPost
     * @param objectClass
     * @return <T> generic object
     */
    public <T> T PostObject(String requestURL,
                            T objectToPost, final Class<T> objectClass) {

        // The body stays empty when objectToPost is null, which is how PostParams sends no body.
        String paramString = "";
        if (objectToPost != null) {
            GsonBuilder builder = new GsonBuilder();
            Gson gson = builder.create();
            String obj = gson.toJson(objectToPost);
            paramString = UriUtil.formatJson(obj);
        }
        HttpURLConnection urlConnection = null;
        try {
            final URL url = new URL(requestURL);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("POST");
            urlConnection.setDoOutput(true);
            // Accept-Encoding asks for a compressed reply, which the branches below unwrap.
            urlConnection.setRequestProperty("Accept-Encoding", "gzip, deflate");

            urlConnection.setDoOutput(true);

            // writeStream writes and closes this stream before getResponseCode, so the whole body
            // is sent before the reply is awaited.
            DataOutputStream dataOutputStream = new DataOutputStream(urlConnection.getOutputStream());
            writeStream(dataOutputStream, paramString);

            // wait for response
            final int respCode = urlConnection.getResponseCode();
            // The encoding is read before the body so the matching decompressor can wrap the input
            // stream.
            String encoding = urlConnection.getContentEncoding();
            urlConnection.getContentType();

            // gets the server json data
            if (respCode == HttpURLConnection.HTTP_OK) {
                final InputStream resultingInputStream;

                if (encoding != null && encoding.equalsIgnoreCase("gzip")) {
                    resultingInputStream = new GZIPInputStream(urlConnection.getInputStream());
                } else if (encoding != null && encoding.equalsIgnoreCase("deflate")) {
                    // Inflater(true) reads raw deflate data, with no zlib header or checksum.
                    Inflater inflater = new Inflater(true);
                    resultingInputStream = new InflaterInputStream(urlConnection.getInputStream(), inflater);
                } else {
                    resultingInputStream = urlConnection.getInputStream();
                }

                if (resultingInputStream == null) {
                    return null;
                }

                // readStream keeps whatever text it read before an error, so a partly read body
                // can reach Gson and fail there as JsonSyntaxException.
                final String resultString = readStream(resultingInputStream);

                if (resultString == null) {
                    return null;
                }
                final GsonBuilder resultingObjectBuilder = new GsonBuilder();
                final Gson resultingGson = resultingObjectBuilder.create();
                // fromJson maps the text onto objectClass. An empty body gives null, and malformed
                // JSON throws JsonSyntaxException, which is caught below.
                return resultingGson.fromJson(resultString, objectClass);
            }
        } catch (final MalformedURLException exception) {
            // Each caught failure is printed and then the method returns null, the same result as
            // a non-200 reply.
            exception.printStackTrace();
        } catch (final ProtocolException exception) {
            exception.printStackTrace();
        } catch (final IOException exception) {
            exception.printStackTrace();
        } catch (final JsonSyntaxException exception) {
            exception.printStackTrace();
        } finally {
            // Runs on every exit, including the early returns inside the try. urlConnection is
            // still null only if building the URL or opening the connection threw.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        return null;
    }
    public <T> T PostParams(String requestURL,
                            final ContentValues paramsToFormat, final Class<T> objectClass) {
        String paramString = "";
        if (paramsToFormat != null) {
            paramString = UriUtil.format(paramsToFormat);
            requestURL += "?" + paramString;
        }

        // Passing null makes PostObject send an empty body, and the reply type comes from
        // objectClass alone.
        return PostObject(requestURL, null, objectClass);
    }
    /**
     * Follows the same request flow as PostObject, but the posted type E can differ from the reply
     * type T.
     */
    public <T, E> T PostObjectGeneric(String requestURL,
                                      E objectToPost, final Class<T> objectClass) {

        String paramString = "";
        if (objectToPost != null) {
            GsonBuilder builder = new GsonBuilder();
            Gson gson = builder.create();
            String obj = gson.toJson(objectToPost);
            paramString = UriUtil.formatJson(obj);
        }
        HttpURLConnection urlConnection = null;
        try {
            final URL url = new URL(requestURL);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("POST");
            urlConnection.setDoOutput(true);
            urlConnection.setRequestProperty("Accept-Encoding", "gzip, deflate");

            urlConnection.setDoOutput(true);

            DataOutputStream dataOutputStream = new DataOutputStream(urlConnection.getOutputStream());
            writeStream(dataOutputStream, paramString);

            // wait for response
            final int respCode = urlConnection.getResponseCode();
            String encoding = urlConnection.getContentEncoding();
            urlConnection.getContentType();

            // gets the server json data
            if (respCode == HttpURLConnection.HTTP_OK) {
                final InputStream resultingInputStream;

                if (encoding != null && encoding.equalsIgnoreCase("gzip")) {
                    resultingInputStream = new GZIPInputStream(urlConnection.getInputStream());
                } else if (encoding != null && encoding.equalsIgnoreCase("deflate")) {
                    Inflater inflater = new Inflater(true);
                    resultingInputStream = new InflaterInputStream(urlConnection.getInputStream(), inflater);
                } else {
                    resultingInputStream = urlConnection.getInputStream();
                }

                if (resultingInputStream == null) {
                    return null;
                }

                final String resultString = readStream(resultingInputStream);

                if (resultString == null) {
                    return null;
                }
                final GsonBuilder resultingObjectBuilder = new GsonBuilder();
                final Gson resultingGson = resultingObjectBuilder.create();
                return resultingGson.fromJson(resultString, objectClass);
            }
        } catch (final MalformedURLException exception) {
            exception.printStackTrace();
        } catch (final ProtocolException exception) {
            exception.printStackTrace();
        } catch (final IOException exception) {
            exception.printStackTrace();
        } catch (final JsonSyntaxException exception) {
            exception.printStackTrace();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        return null;
    }

    /**
     * writeBytes sends one byte per char, namely its low eight bits.
     */
    private void writeStream(DataOutputStream dataOutputStream, String paramString) {
        try {

            dataOutputStream.writeBytes(paramString);
        } catch (final IOException exception) {
            exception.printStackTrace();
        } finally {
            if (dataOutputStream != null) {
                try {

                    // Closing the stream ends the request body. Errors from writing or closing are
                    // printed rather than thrown, so the caller goes on to read the reply anyway.
                    dataOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    public <T> T Get(String requestURL, ContentValues paramsToFormat, final Class<T> objectClass) {
        // With null params the URL is used unchanged.
        if (paramsToFormat != null) {
            String paramString = UriUtil.format(paramsToFormat);
            requestURL += "?" + paramString;
        }

        HttpURLConnection urlConnection = null;
        try {
            final URL url = new URL(requestURL);

            urlConnection = (HttpURLConnection) url.openConnection();
            // setFollowRedirects is static, so it changes the default for every HttpURLConnection
            // created afterwards, not only this one.
            HttpURLConnection.setFollowRedirects(true);
            // Both timeouts are in milliseconds, so connecting and each read can wait up to 70
            // seconds.
            urlConnection.setConnectTimeout(70000);
            urlConnection.setReadTimeout(70000);
            urlConnection.setRequestMethod("GET");
            urlConnection.setRequestProperty("Accept-Encoding", "gzip, deflate");
            urlConnection.connect();
            // Unlike the POST methods, this reads the encoding before the status code. Both come
            // from the same reply headers.
            String encoding = urlConnection.getContentEncoding();
            urlConnection.getContentType();
            final int respCode = urlConnection.getResponseCode();
            if (respCode == HttpURLConnection.HTTP_OK) {

                final InputStream resultingInputStream;

                if (encoding != null && encoding.equalsIgnoreCase("gzip")) {
                    resultingInputStream = new GZIPInputStream(urlConnection.getInputStream());
                } else if (encoding != null && encoding.equalsIgnoreCase("deflate")) {
                    Inflater inflater = new Inflater(true);
                    resultingInputStream = new InflaterInputStream(urlConnection.getInputStream(), inflater);
                } else {
                    resultingInputStream = urlConnection.getInputStream();
                }

                if (resultingInputStream == null) {
                    return null;
                }
                final String resultString = readStream(resultingInputStream);

                if (resultString == null) {
                    return null;
                }
                final GsonBuilder resultingObjectBuilder = new GsonBuilder();
                final Gson resultingGson = resultingObjectBuilder.create();

                return resultingGson.fromJson(resultString, objectClass);
            }
        } catch (final MalformedURLException exception) {
            // There is no separate ProtocolException catch here because ProtocolException is an
            // IOException and the next catch handles it.
            exception.printStackTrace();
        } catch (final IOException exception) {
            exception.printStackTrace();
        } catch (final JsonSyntaxException exception) {
            exception.printStackTrace();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return null;
    }

    /**
     * Reads the stream line by line in the default charset and adds "\n" after each line. For
     * example, "a\r\nb" comes back as "a\nb\n".
     */
    private static String readStream(final InputStream in) {

        final StringBuffer readSoFar = new StringBuffer();
        String nextLine;
        final BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(in));
        try {
            while ((nextLine = bufferedReader.readLine()) != null) {
                readSoFar.append(nextLine + "\n");
            }
        } catch (final IOException exception) {
            exception.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    // Closing the reader also closes the stream it wraps, including any gzip or
                    // inflater layer.
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return readSoFar.toString();
    }
}
