/*
 * Collects POST parameters in three insertion-ordered maps, one each for plain strings, streams
 * and files, and turns them into a request body. getEntity builds a URL-encoded form from the
 * string params when there are no stream or file params. Otherwise it builds a multipart entity
 * that holds all three kinds, using the caller's HttpCallback. The encoding, set to UTF-8 in the
 * constructor, is used for the form body and reported to the client for its Charset header.
 */
package unnamed;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public final class RequestParams {
	private LinkedHashMap stringParams;
	private LinkedHashMap streamParams;
	private LinkedHashMap fileParams;
	private String encoding;

	public RequestParams() {
		encoding = "UTF-8";
		initMaps();
	}

	/**
	 * Parts are added as string params first, then streams, then files, each group in insertion
	 * order. A stream param whose stream is null is left out.
	 */
	private HttpEntity buildMultipartEntity(HttpCallback callback) {
		MultipartEntity multipartEntity = new MultipartEntity(callback);
		Set entrySet = this.stringParams.entrySet();
		Iterator entryIter = entrySet.iterator();
		
		Map.Entry entry;
		while (entryIter.hasNext()) {
			entry = (Map.Entry) entryIter.next();
			multipartEntity.addPart((String) entry.getKey(),
					(String) entry.getValue());
		}
		Set streamSet = this.streamParams.entrySet();
		Iterator streamIter = streamSet.iterator();
		while (streamIter.hasNext()) {
			entry = (Map.Entry) streamIter.next();
			StreamParam streamParam = (StreamParam) entry.getValue();
			if (streamParam.stream != null)
				multipartEntity.addStreamPart((String) entry.getKey(),
						streamParam.fileName, streamParam.stream,
						streamParam.contentType);
		}
		Set fileSet = this.fileParams.entrySet();
		Iterator fileIter = fileSet.iterator();
		while (fileIter.hasNext()) {
			entry = (Map.Entry) fileIter.next();
			FileParam fileParam = (FileParam) entry.getValue();
			multipartEntity.addFilePart((String) entry.getKey(),
					fileParam.file, fileParam.fileName, fileParam.contentType);
		}
		return multipartEntity;
	}

	private void initMaps() {
		stringParams = new LinkedHashMap();
		streamParams = new LinkedHashMap();
		fileParams = new LinkedHashMap();
	}

	/**
	 * Returns null after logging when the encoding is not supported.
	 */
	private HttpEntity createFormEntity() {
		try {
			return new UrlEncodedFormEntity(buildNameValuePairs(), this.encoding);
		} catch (UnsupportedEncodingException e) {
			LeveledLogger.warnWithThrowable("RequestParams",
					"createFormEntity failed", e);
		}
		return null;
	}

	private List buildNameValuePairs() {
		LinkedList pairs = new LinkedList();
		Set entrySet = this.stringParams.entrySet();
		Iterator entryIter = entrySet.iterator();
		while (entryIter.hasNext()) {
			Map.Entry entry = (Map.Entry) entryIter.next();

			LeveledLogger.debug(
					"RequestParams",
					new StringBuilder(String.valueOf((String) entry
							.getKey())).append(" = ")
							.append((String) entry.getValue()).toString());
			pairs.add(new BasicNameValuePair((String) entry
					.getKey(), (String) entry.getValue()));
		}
		return pairs;
	}

	/**
	 * Returns the live map, so changes made through it change the request body.
	 */
	public LinkedHashMap getStringParams() {
		return stringParams;
	}

	/**
	 * Only the stream and file maps decide the body type, so adding a single file turns the string
	 * params into multipart parts as well.
	 */
	HttpEntity getEntity(HttpCallback callback) {
		if ((this.streamParams.isEmpty()) && (this.fileParams.isEmpty()))
			return createFormEntity();
		return buildMultipartEntity(callback);
	}

	/**
	 * Empty keys and null values are ignored, but an empty string value is kept. Putting an
	 * existing key replaces its value and keeps its original position.
	 */
	public void put(String key, String value) {
		if ((!(TextUtils.isEmpty(key))) && (value != null))
			this.stringParams.put(key, value);
	}

	public String getEncoding() {
		return this.encoding;
	}

	@Override
	public String toString() {
		// Builds a summary for logging, joined with &. put("a","1") and put("b","2") give a=1&b=2.
		// A stream adds key=STREAM, or key=STREAM_NAME_x.png when it has the file name x.png. A
		// file adds key=FILE_NAME_ followed by its file name.
		StringBuilder sb = new StringBuilder(28);

		Set paramsSet = this.stringParams.entrySet();
		Iterator entryIter = paramsSet.iterator();
		Map.Entry entry;
		
		while (entryIter.hasNext()) {
			entry = (Map.Entry) entryIter.next();
			
			if (sb.length() > 0)
				sb.append('&');

			sb.append((String) entry.getKey());
			sb.append('=');
			sb.append((String) entry.getValue());
		}
		Set streamSet = this.streamParams.entrySet();
		Iterator streamIter = streamSet.iterator();
		while (streamIter.hasNext()) {
			entry = (Map.Entry) streamIter.next();
			if (sb.length() > 0)
				sb.append('&');
			sb.append((String) entry.getKey());
			sb.append('=');
			sb.append("STREAM");
			if (!(TextUtils.isEmpty(((StreamParam) entry.getValue()).fileName)))
				sb.append("_NAME_"
						+ ((StreamParam) entry.getValue()).fileName);
		}
		Set fileSet = this.fileParams.entrySet();
		Iterator fileIter = fileSet.iterator();
		while (fileIter.hasNext()) {
			entry = (Map.Entry) fileIter.next();
			if (sb.length() > 0)
				sb.append('&');
			sb.append((String) entry.getKey());
			sb.append('=');
			sb.append("FILE_NAME_"
					+ ((FileParam) entry.getValue()).file.getName());
		}
		return sb.toString();
	}
}
