package com.mellevia.IEN.model.BaseResponse;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The answer to an action that returns no data (delete, send): the app reads nothing from it,
 * a 2xx status with a body is the success.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DataBaseResponse {
}
