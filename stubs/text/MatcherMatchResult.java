// Stand-in for Kotlin's regex match result under a renamed package: one java.util.regex match.
package text;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

public final class MatcherMatchResult implements MatchResult {
    private final Matcher matcher;
    private final CharSequence input;

    public MatcherMatchResult(Matcher matcher, CharSequence input) {
        this.matcher = matcher;
        this.input = input;
    }

    /** Inclusive bounds of the match. */
    public static final class Range {
        public final int first;
        public final int last;

        Range(int first, int last) {
            this.first = first;
            this.last = last;
        }
    }

    public Range getRange() {
        return new Range(matcher.start(), matcher.end() - 1);
    }

    @Override
    public List<String> getGroupValues() {
        List<String> values = new ArrayList<>();
        for (int i = 0; i <= matcher.groupCount(); i++) {
            String group = matcher.group(i);
            values.add(group == null ? "" : group);
        }
        return values;
    }

    /** The next match in the same input, or null. */
    public MatcherMatchResult next() {
        int from = matcher.end() + (matcher.end() == matcher.start() ? 1 : 0);
        if (from > input.length()) {
            return null;
        }
        Matcher nextMatcher = matcher.pattern().matcher(input);
        return nextMatcher.find(from) ? new MatcherMatchResult(nextMatcher, input) : null;
    }
}
