/*
 * CardApi callback that deletes the stored notice under its key on success and ignores errors.
 */
package unnamed;

final class DeleteNoticeCallback implements CardApiCallback {
    final String noticeKey;

    DeleteNoticeCallback(String noticeKey) {
        this.noticeKey = noticeKey;
    }

    @Override
    public void onSuccess(Object[] objList) {
        NoticeDao.getInstance().deleteNotice(this.noticeKey);
    }

    @Override
    public void onError(int code, String msg) {
    }
}
