package com.evroren.rxutil.adapter;

import retrofit2.Response;

/**
 * Holds exactly one of response or error. Both factories reject null, so isError alone tells which
 * one is present.
 */
public final class Result<T> {
  /** Creates a {@link Result} with a thrown error. */
  public static <T> Result<T> error(Throwable error) {
    if (error == null) {
      throw new NullPointerException("error == null");
    }
    return new Result<>(null, error);
  }

  /** Creates a {@link Result} with a response. */
  public static <T> Result<T> response(Response<T> response) {
    if (response == null) {
      throw new NullPointerException("response == null");
    }
    return new Result<>(response, null);
  }

  private final Response<T> response;
  private final Throwable error;

  private Result(Response<T> response, Throwable error) {
    this.response = response;
    this.error = error;
  }

  /** The response received from executing a request. Only present when {@link #isError()} is false. */
  public Response<T> response() {
    // null whenever isError() is true.
    return response;
  }

  /**
   * The error experienced while attempting to execute a request or unexpected {@link Response}.
   * Only present when {@link #isError()} is true.
   */
  public Throwable error() {
    // null whenever a response is present.
    return error;
  }

  /** Whether or not the request resulted in an error. */
  public boolean isError() {
    return error != null;
  }
}
