Feature: Report feature

  Scenario: All checks pass
    Given a check that passes
    Then a check that passes

  Scenario: First check fails
    Given a check that fails
    Then a check that passes
