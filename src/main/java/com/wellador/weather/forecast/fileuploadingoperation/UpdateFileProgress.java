/*
 * Callback that receives a request code, a progress value and a file size.
 */
package com.wellador.weather.forecast.fileuploadingoperation;

public interface UpdateFileProgress {
    public void UpdateProcess(int requestcode, int progress, int filesize);
}
