package com.sytafen.go.data.model.base;

/**
 * Not derived from BaseResponse, so it carries no fields at all.
 */
public class EmptyResponse {

  /**
   * This is a POJO. To be used with REST API call not returning anything.
   * As example myEndpoint.delete(id, new ApiResponse<EmptyResponse>() {..});
   *
   * Do NOT add any variables here.
   */
}
