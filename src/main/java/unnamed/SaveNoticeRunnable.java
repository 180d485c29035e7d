package unnamed;

final class SaveNoticeRunnable implements Runnable {
    final CardInfo3 cardInfo;
    final NoticeParam noticeParam;

    SaveNoticeRunnable(CardInfo3 cardInfo, NoticeParam noticeParam) {
        this.cardInfo = cardInfo;
        this.noticeParam = noticeParam;
    }

    @Override
    public void run() {
        NoticeDao noticeHelper = NoticeDao.getInstance();
        if (noticeHelper.hasNotice(this.cardInfo.tid)) {
            noticeHelper.updateNotice(this.cardInfo, this.noticeParam);
        } else {
            noticeHelper.insertNotice(this.cardInfo, this.noticeParam);
        }
    }
}
