package com.mellevia.IEN.model;

/**
 * The server's grade of a solved exam: {"content": {"percent", "correctCount", "questionsCount"}}.
 * The self-assessment screen builds a Results itself from its local score.
 */
public class VerifyExamResponse {
    private Results content;

    public VerifyExamResponse() {
    }

    public Results getContent() {
        return content;
    }

    public class Results {
        private double percent;
        private int correctCount;
        private int questionsCount;

        public Results() {
        }

        public double getPercent() {
            return percent;
        }

        public void setPercent(double percent) {
            this.percent = percent;
        }

        public int getCorrectCount() {
            return correctCount;
        }

        public int getQuestionsCount() {
            return questionsCount;
        }
    }
}
