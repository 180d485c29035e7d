/*
 * Saves a notice under the card's token, updating the existing row or inserting a new one.
 */
package unnamed;

final class SaveNoticeRunnable implements Runnable {
    final WlanCardInfo cardInfo;
    final NoticeParam noticeParam;

    SaveNoticeRunnable(WlanCardInfo cardInfo, NoticeParam noticeParam) {
        this.cardInfo = cardInfo;
        this.noticeParam = noticeParam;
    }

    @Override
    public void run() {
        NoticeDao noticeHelper = NoticeDao.getInstance();
        // Checking before writing keeps one row per token, since insertNotice does not replace
        // rows itself.
        if (noticeHelper.hasNotice(this.cardInfo.tid)) {
            noticeHelper.updateNotice(this.cardInfo, this.noticeParam);
        } else {
            noticeHelper.insertNotice(this.cardInfo, this.noticeParam);
        }
    }
}
