-- The picture-book and words database the app downloads as config.db (tables and columns its SQL reads).
-- URL columns hold JSON text {"ossUrl": "oss://..."}: the app's readers take ossUrl out of it.
CREATE TABLE sz_unit (id INTEGER PRIMARY KEY, name TEXT, stageId INTEGER, unitOrder INTEGER, active INTEGER);
CREATE TABLE sz_course (id INTEGER PRIMARY KEY, unitId INTEGER, name TEXT, courseTypeId INTEGER, courseOrder INTEGER, active INTEGER);
CREATE TABLE sz_word (id INTEGER PRIMARY KEY, wordName TEXT, pinYin TEXT, wordUrlAndroid TEXT, identification TEXT, active INTEGER);
CREATE TABLE sz_course_word_relation (id INTEGER PRIMARY KEY, courseId INTEGER, wordId INTEGER, active INTEGER);
CREATE TABLE sz_previous_word (wordId INTEGER PRIMARY KEY, name TEXT, pinYin TEXT, fileUrl TEXT, wordOrder INTEGER, active INTEGER);
CREATE TABLE sz_previous_unit_course_word (id INTEGER PRIMARY KEY, unitId INTEGER, unitName TEXT, courseId INTEGER, wordId INTEGER, wordName TEXT);
CREATE TABLE sz_previous_words (wordsId INTEGER PRIMARY KEY, name TEXT, pinYin TEXT, fileUrl TEXT, sentenceUrl TEXT, unlockType INTEGER, pictureBookId INTEGER, active INTEGER);
CREATE TABLE sz_resource (id INTEGER PRIMARY KEY, identification TEXT, resourceUrlAndroid TEXT, active INTEGER);
CREATE TABLE sz_picture_book (id INTEGER PRIMARY KEY, name TEXT, coverUrl TEXT, pictureBookType INTEGER, oldPictureBookId INTEGER, pictureBookUrlAndroid TEXT, rootPath TEXT, reviewWord TEXT, identification TEXT, active INTEGER);
CREATE TABLE sz_subtitle (id INTEGER PRIMARY KEY, businessId INTEGER, businessType INTEGER, pageNumber INTEGER, subtitleContent TEXT, subtitleKeyword TEXT, active INTEGER);

-- old literacy course (phase 1)
INSERT INTO sz_previous_word VALUES
 (10006, '人', 'rén', '{"ossUrl":"oss://jojosherlock-public/words/10006.zip"}', 1, 1),
 (10007, '口', 'kǒu', '{"ossUrl":"oss://jojosherlock-public/words/10007.zip"}', 2, 1),
 (10008, '日', 'rì', '{"ossUrl":"oss://jojosherlock-public/words/10008.zip"}', 3, 1),
 (10009, '月', 'yuè', '{"ossUrl":"oss://jojosherlock-public/words/10009.zip"}', 4, 1),
 (10010, '山', 'shān', '{"ossUrl":"oss://jojosherlock-public/words/10010.zip"}', 5, 1),
 (10060, '水', 'shuǐ', '{"ossUrl":"oss://jojosherlock-public/words/10060.zip"}', 6, 1);
INSERT INTO sz_previous_unit_course_word VALUES
 (1, 1, '第一单元', 1001, 10006, '人'),
 (2, 1, '第一单元', 1001, 10007, '口'),
 (3, 1, '第一单元', 1002, 10008, '日'),
 (4, 1, '第一单元', 1002, 10009, '月'),
 (5, 2, '第二单元', 1003, 10010, '山'),
 (6, 2, '第二单元', 1003, 10060, '水');

-- new literacy course (stage 3; course type 1 = study, 2 = review)
INSERT INTO sz_unit VALUES (31, '进阶一单元', 3, 1, 1), (32, '进阶二单元', 3, 2, 1);
INSERT INTO sz_course VALUES
 (3101, 31, '大小', 1, 1, 1),
 (3102, 31, '上下', 1, 2, 1),
 (3103, 31, '复习一', 2, 3, 1),
 (3201, 32, '天地', 1, 1, 1);
INSERT INTO sz_word VALUES
 (20001, '大', 'dà', '{"ossUrl":"oss://jojosherlock-public/wordss/20001.zip"}', 'w20001', 1),
 (20002, '小', 'xiǎo', '{"ossUrl":"oss://jojosherlock-public/wordss/20002.zip"}', 'w20002', 1),
 (20003, '上', 'shàng', '{"ossUrl":"oss://jojosherlock-public/wordss/20003.zip"}', 'w20003', 1),
 (20004, '下', 'xià', '{"ossUrl":"oss://jojosherlock-public/wordss/20004.zip"}', 'w20004', 1),
 (20005, '天', 'tiān', '{"ossUrl":"oss://jojosherlock-public/wordss/20005.zip"}', 'w20005', 1),
 (20006, '地', 'dì', '{"ossUrl":"oss://jojosherlock-public/wordss/20006.zip"}', 'w20006', 1);
INSERT INTO sz_course_word_relation VALUES
 (1, 3101, 20001, 1), (2, 3101, 20002, 1),
 (3, 3102, 20003, 1), (4, 3102, 20004, 1),
 (5, 3103, 20001, 1), (6, 3103, 20003, 1),
 (7, 3201, 20005, 1), (8, 3201, 20006, 1);

-- words from picture books and the park (L4)
INSERT INTO sz_previous_words VALUES
 (30001, '小猫', 'xiǎo māo', '{"ossUrl":"oss://jojosherlock-public/words/30001.zip"}', '{"ossUrl":"oss://jojosherlock-public/words/30001-s.zip"}', 1, 801, 1),
 (30002, '钓鱼', 'diào yú', '{"ossUrl":"oss://jojosherlock-public/words/30002.zip"}', '{"ossUrl":"oss://jojosherlock-public/words/30002-s.zip"}', 1, 801, 1),
 (30003, '大象', 'dà xiàng', '{"ossUrl":"oss://jojosherlock-public/words/30003.zip"}', '{"ossUrl":"oss://jojosherlock-public/words/30003-s.zip"}', 2, 0, 1);

INSERT INTO sz_resource VALUES (1, 'vo_word', '{"ossUrl":"oss://jojosherlock-public/resource/vo_word.zip"}', 1);

-- picture books (identification = reader SDK book code)
INSERT INTO sz_picture_book VALUES
 (101, '小猫钓鱼', '{"ossUrl":"oss://jojosherlock-public/picbook/101/cover.png"}', 3, 801, '{"ossUrl":"oss://jojosherlock-public/picbook/101.zip"}', 'picbook/101', '山,水,日', 'ella-101', 1),
 (102, '大象的鼻子', '{"ossUrl":"oss://jojosherlock-public/picbook/102/cover.png"}', 3, 802, '{"ossUrl":"oss://jojosherlock-public/picbook/102.zip"}', 'picbook/102', '大,小,人', 'ella-102', 1),
 (103, '月亮船', '{"ossUrl":"oss://jojosherlock-public/picbook/103/cover.png"}', 3, 803, '{"ossUrl":"oss://jojosherlock-public/picbook/103.zip"}', 'picbook/103', '月', 'ella-103', 1),
 (104, '春天来了', '{"ossUrl":"oss://jojosherlock-public/picbook/104/cover.png"}', 1, 804, '{"ossUrl":"oss://jojosherlock-public/picbook/book104.zip"}', 'picbook/104', '春', 'sherlock-104', 1),
 (105, '小鸭子', '{"ossUrl":"oss://jojosherlock-public/picbook/105/cover.png"}', 2, 805, '{"ossUrl":"oss://jojosherlock-public/picbook/old/805.zip"}', 'picbook/105', '鸭', 'sherlock-105', 1),
 (106, '小兔子乖乖', '{"ossUrl":"oss://jojosherlock-public/picbook/106/cover.png"}', 1, 806, '{"ossUrl":"oss://jojosherlock-public/picbook/book106.zip"}', 'picbook/106', '兔', 'sherlock-106', 1);
INSERT INTO sz_subtitle VALUES
 (1, 101, 1, 1, '小猫去河边钓鱼。', '鱼', 1),
 (2, 101, 1, 2, '山上的太阳出来了。', '山', 1),
 (3, 104, 1, 1, '春天来了，花开了。', '春', 1);
