package app.trim;

/** One range of the source to cut into its own part file: start and end in ms. */
public final class TrimSegment {
    private final int start;
    private final int end;
    private final String inputPath;
    private final String outputName;

    public TrimSegment(int start, int end, String inputPath, String outputName) {
        this.start = start;
        this.end = end;
        this.inputPath = inputPath;
        this.outputName = outputName;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public String getInputPath() {
        return inputPath;
    }

    public String getOutputName() {
        return outputName;
    }
}
