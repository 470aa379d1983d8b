package com.mellevia.IEN.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The questions of a self-assessment or of a child's exam, as the exams service sends them (read
 * with Gson). The correct answers never come to the device: the server grades what the user
 * picked. Gson builds these inner classes without running their constructors, so the getters
 * below never return null lists.
 */
public class QuestionsAnswerModelV2 {

    public QuestionsAnswerModelV2() {
    }

    /**
     * One question. Type codes: 0 single choice, 1 multiple choice, 2 true/false, 3 matching,
     * 4 fill in the blanks, 5 free (ungraded), 6 ordering.
     */
    public class IenQuestion {
        private long id;
        private String title;
        private int questionTypeCode;
        private String imagePath;
        private String hint;
        private List<IenQuestionAnswer> questionAnswers;
        private SelfAssesmentAnswer answer;

        public IenQuestion() {
        }

        public long getId() {
            return id;
        }

        /** The question text, HTML (possibly with MathML). */
        public String getTitle() {
            return title == null ? "" : title;
        }

        public int getQuestionTypeCode() {
            return questionTypeCode;
        }

        /** The question's image, relative to the LMS, or null. */
        public String getImagePath() {
            return imagePath;
        }

        public String getHint() {
            return hint;
        }

        public List<IenQuestionAnswer> getQuestionAnswers() {
            if (questionAnswers == null)
                questionAnswers = new ArrayList<>();
            return questionAnswers;
        }

        /**
         * The user's answer to this question, created empty on first use and the same object
         * afterwards (the screens compare answers by identity).
         */
        public SelfAssesmentAnswer getAnswer() {
            if (answer == null)
                answer = new SelfAssesmentAnswer(id);
            if (answer.getQuestionId() == 0)
                answer.setQuestionId(id);
            return answer;
        }

        /**
         * One option of a question. For matching questions, isleft tells the items of list (A)
         * from those of list (B).
         */
        public class IenQuestionAnswer {
            private long id;
            private String title;
            private String path;
            private boolean isleft;

            public IenQuestionAnswer() {
            }

            public long getId() {
                return id;
            }

            public String getTitle() {
                return title == null ? "" : title;
            }

            /** The option's image, relative to the LMS, or null. */
            public String getPath() {
                return path;
            }

            public boolean isleft() {
                return isleft;
            }
        }
    }

    /** The LMS's own question format: only named by the multiple-choice adapter, never filled. */
    public class LmsQuestion {

        public class LmsQuestionAnswer {
        }
    }
}
