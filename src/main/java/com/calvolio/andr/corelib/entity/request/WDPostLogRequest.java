package com.calvolio.andr.corelib.entity.request;

/**
 * One entry of a log upload report (sent as JSON).
 */
public class WDPostLogRequest {

    private String type;

    private NewLogInfo log;

    public void setType(String type) {
        this.type = type;
    }

    public void setLog(NewLogInfo log) {
        this.log = log;
    }

    /**
     * The uploaded log file: its id, the exception text, its CDN path and where it was sent from.
     */
    public static class NewLogInfo {

        private String id;

        private String exception;

        private String file_path;

        private String from_path;

        public void setId(String id) {
            this.id = id;
        }

        public void setException(String exception) {
            this.exception = exception;
        }

        public void setFile_path(String file_path) {
            this.file_path = file_path;
        }

        public void setFrom_path(String from_path) {
            this.from_path = from_path;
        }
    }
}
